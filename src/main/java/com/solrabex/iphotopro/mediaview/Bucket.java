/*
 * Read-only view of a media folder or album for display in pickers.
 */
package com.solrabex.iphotopro.mediaview;

public interface Bucket {
    int count();

    String getName();

    Object getThumbnail();

    boolean hasVideo();

    boolean isFavorite();

    boolean isHidden();
}
