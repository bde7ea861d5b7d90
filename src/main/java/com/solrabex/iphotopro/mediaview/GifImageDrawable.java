/*
 * Wraps the file at a gallery image's path as an animated GIF drawable.
 */
package com.solrabex.iphotopro.mediaview;

import com.hipmob.gifanimationdrawable.GifAnimationDrawable;

import java.io.File;
import java.io.FileNotFoundException;

class GifImageDrawable extends GifAnimationDrawable {
  private GalleryImage image;

  public GifImageDrawable(GalleryImage image)
      throws FileNotFoundException {
    // A missing file throws FileNotFoundException, which GifLoadTask catches.
    super(new File(image.path), true);
    this.image = image;
  }
}
