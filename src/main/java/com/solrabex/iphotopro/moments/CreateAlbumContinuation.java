package com.solrabex.iphotopro.moments;

import android.content.Context;

import com.solrabex.iphotopro.mediaview.GalleryManager;
import com.solrabex.iphotopro.mediaview.ImageBucket;

final class CreateAlbumContinuation
  implements bolts.Continuation<String, ImageBucket>
{
  final Context context;

  CreateAlbumContinuation(Context paramContext)
  {
    this.context = paramContext;
  }

  @Override
  public ImageBucket then(bolts.Task<String> paramTask)
  {
    String str = paramTask.getResult();
    return GalleryManager.getInstance(this.context).createAlbum(str);
  }
}
