/*
 * Batch of image and album additions and removals, applied by MediaLibrary.applyChanges, which
 * removes before it adds.
 */
package com.solrabex.iphotopro.mediaview;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MediaDelta {
    public final Set<GalleryImage> removedImages = new HashSet<>();
    public final List<GalleryImage> addedImages = new ArrayList<>();
    public final List<String> addedAlbums = new ArrayList<>();
    public final Set<String> removedAlbums = new HashSet<>();
}
