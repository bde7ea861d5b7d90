/*
 * Holder with final fields pairing a list of frame bitmaps with frame width, height and total
 * width; only the list reference is final.
 */
package com.solrabex.iphotopro.view;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class FrameBatch {
  public final ArrayList<Bitmap> frames;
  public final int frameWidth;
  public final int height;
  public final int totalWidth;

  public FrameBatch(ArrayList<Bitmap> frames, int frameWidth, int height, int totalWidth) {
    this.frames = frames;
    this.frameWidth = frameWidth;
    this.height = height;
    this.totalWidth = totalWidth;
  }
}
