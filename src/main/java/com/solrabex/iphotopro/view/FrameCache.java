package com.solrabex.iphotopro.view;

import android.graphics.Bitmap;

import com.quadero.util.LongMap;

public class FrameCache {
  // Frames are keyed by 500 ms buckets of their position
  private final LongMap<Bitmap> frames = new LongMap<>();

  public Bitmap getFrame(long ms) {
    return frames.get(ms / 500);
  }

  public void putFrame(long ms, Bitmap bitmap) {
    frames.put(ms / 500, bitmap);
  }
}
