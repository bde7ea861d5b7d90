package com.solrabex.iphotopro.mediaview;

import com.b.a.c.am;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Images for filtering.
 */
public abstract class ImageListModel extends am<GalleryImage> {
    public static final List<GalleryImage> EMPTY = new ArrayList<>(0);
    private List<GalleryImage> images;

    @Override
    protected List<GalleryImage> a() {
        return images != null ? images : loadImages();
    }

    @Override
    protected Collection c() {
        return a();
    }

    @Override
    protected Object d() {
        return a();
    }

    public abstract List<GalleryImage> loadImages();

    public void removeImages(Collection<GalleryImage> items) {
        if (images != null) {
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
        boolean shouldUpdate = this.images != images;
        this.images = images;
        return shouldUpdate;
    }
}
