package com.solrabex.iphotopro.moments;

import android.graphics.Bitmap;

import com.solrabex.iphotopro.drawable.BitmapLoadListener;
import com.solrabex.iphotopro.drawable.ColorCache;
import com.solrabex.iphotopro.thumbnail.ThumbnailKey;

class ThumbnailColorListener
  implements BitmapLoadListener
{
  final MomentsActivity activity;

  ThumbnailColorListener(MomentsActivity paramMomentsActivity)
  {
    this.activity = paramMomentsActivity;
  }

  @Override
  public void onBitmapLoaded(Object paramObject, Bitmap paramBitmap)
  {
    if ((paramObject instanceof ThumbnailKey))
    {
      ThumbnailKey localThumbnailKey = (ThumbnailKey)paramObject;
      ColorCache.getInstance(this.activity).getOrComputeColor(localThumbnailKey.key, paramBitmap);
    }
  }
}
