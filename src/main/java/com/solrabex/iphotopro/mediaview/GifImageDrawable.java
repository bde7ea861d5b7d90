package com.solrabex.iphotopro.mediaview;

import java.io.File;
import java.io.FileNotFoundException;

class GifImageDrawable extends com.c.a.a_2 {
  private GalleryImage image;

  public GifImageDrawable(GalleryImage image)
      throws FileNotFoundException {
    super(new File(image.path), true);
    this.image = image;
  }
}
