/*
 * Tests by identity whether a thumbnail size is the mini one.
 */
package com.solrabex.iphotopro.mediaview;

import com.solrabex.iphotopro.thumbnail.ThumbnailSize;

public class MediaSizeUtils {
  public static boolean isMini(ThumbnailSize size) {
    return size == ThumbnailSize.Mini;
  }
}
