/*
 * Bitmap load listener that passes thumbnails to the color cache: it handles only ThumbnailKey
 * keys and ignores all others. The returned color is discarded, so the call is made for its effect
 * on the cache.
 */
package com.solrabex.iphotopro.moments;

import android.graphics.Bitmap;

import com.solrabex.iphotopro.drawable.BitmapLoadListener;
import com.solrabex.iphotopro.drawable.ColorCache;
import com.solrabex.iphotopro.thumbnail.ThumbnailKey;

class ThumbnailColorListener
  implements BitmapLoadListener
{
  final MomentsActivity activity;

  ThumbnailColorListener(MomentsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onBitmapLoaded(Object key, Bitmap bitmap)
  {
    if (key instanceof ThumbnailKey)
      ColorCache.getInstance(this.activity).getOrComputeColor(((ThumbnailKey)key).key, bitmap);
  }
}
