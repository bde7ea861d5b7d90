/*
 * Presents GalleryImage items as a List, using a list set explicitly when present and otherwise
 * asking the subclass on each access.
 */
package com.solrabex.iphotopro.mediaview;

import com.google.common.collect.ForwardingList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Images for filtering.
 */
public abstract class ImageListModel extends ForwardingList<GalleryImage> {
    public static final List<GalleryImage> EMPTY = new ArrayList<>(0);
    private List<GalleryImage> images;

    @Override
    protected List<GalleryImage> delegate() {
        return images != null ? images : getImages();
    }

    public abstract List<GalleryImage> getImages();

    public void removeImages(Collection<GalleryImage> items) {
        if (images != null) {
            // Removes matches in place; the index advances only when an item is kept, since a
            // removal shifts the next item into the current slot.
            int index = 0;
            while (index < images.size()) {
                GalleryImage item = images.get(index);
                if (items.contains(item)) {
                    images.remove(index);
                } else {
                    index++;
                }
            }
        }
    }

    public boolean setImages(List<GalleryImage> images) {
        // Compares by reference: passing the same list instance returns false even if its contents
        // changed.
        boolean shouldUpdate = this.images != images;
        this.images = images;
        return shouldUpdate;
    }
}
