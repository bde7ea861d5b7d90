/*
 * Creates an album through the gallery manager from the previous task's string; chained with
 * onSuccess in AlbumNameDialog, it receives the trimmed name only after OK.
 */
package com.solrabex.iphotopro.moments;

import android.content.Context;

import com.solrabex.iphotopro.mediaview.GalleryManager;
import com.solrabex.iphotopro.mediaview.ImageBucket;

final class CreateAlbumContinuation
  implements bolts.Continuation<String, ImageBucket>
{
  final Context context;

  CreateAlbumContinuation(Context context)
  {
    this.context = context;
  }

  @Override
  public ImageBucket then(bolts.Task<String> task)
  {
    return GalleryManager.getInstance(this.context).createAlbum(task.getResult());
  }
}
