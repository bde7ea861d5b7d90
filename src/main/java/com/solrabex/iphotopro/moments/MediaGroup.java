/*
 * Pairs a title with a collection of gallery images, held in package-private fields with no
 * methods.
 */
package com.solrabex.iphotopro.moments;

import com.solrabex.iphotopro.mediaview.GalleryImage;

import java.util.Collection;

public class MediaGroup
{
  Collection<GalleryImage> images;
  String title;
}
