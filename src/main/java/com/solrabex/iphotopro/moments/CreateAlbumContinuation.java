package com.solrabex.iphotopro.moments;

import android.content.Context;

import com.solrabex.iphotopro.mediaview.GalleryManager;
import com.solrabex.iphotopro.mediaview.ImageBucket;

final class CreateAlbumContinuation
  implements a.h<String, ImageBucket>
{
  final Context context;

  CreateAlbumContinuation(Context paramContext)
  {
    this.context = paramContext;
  }

  @Override
  public ImageBucket a(a.i<String> paramTask)
  {
    String str = paramTask.e();
    return GalleryManager.getInstance(this.context).createAlbum(str);
  }
}
