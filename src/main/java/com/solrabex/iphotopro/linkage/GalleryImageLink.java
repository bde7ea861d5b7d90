/*
 * Wraps a gallery image as a sync entry whose key is the last segment of the image's path, while
 * equality, hash code and text form come from the wrapped image alone.
 */
package com.solrabex.iphotopro.linkage;

import com.google.common.base.MoreObjects;
import com.solrabex.iphotopro.mediaview.GalleryImage;
import com.solrabex.iphotopro.sync.LocalEntry;

public class GalleryImageLink implements LocalEntry {

    private final GalleryImage image;

    public GalleryImageLink(GalleryImage image) {
        this.image = image;
    }

    /**
     * Returns everything after the last slash. With no slash, lastIndexOf gives -1, so the whole
     * path comes back: "a/b/c.jpg" gives "c.jpg", and "c.jpg" stays "c.jpg". A path ending in a
     * slash gives an empty string.
     */
    public static String baseName(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }

    @Override
    public String getKey() {
        return baseName(image.path);
    }

    public GalleryImage getImage() {
        return image;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        GalleryImageLink other = (GalleryImageLink) obj;
        if (image == null) {
            if (other.image != null)
                return false;
        } else if (!image.equals(other.image))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((image == null) ? 0 : image.hashCode());
        return result;
    }

    @Override
    public String toString() {
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(getClass());
        helper.add("image", image);
        return helper.toString();
    }

}
