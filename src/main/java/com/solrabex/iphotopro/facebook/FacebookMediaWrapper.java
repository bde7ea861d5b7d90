/*
 * Adapts a Facebook Album to the gallery's Bucket interface, so remote albums can be listed next
 * to local folders. Albums never report video, favorite or hidden. Equality, hashing and toString
 * all go through the wrapped album, with null allowed.
 */
package com.solrabex.iphotopro.facebook;

import com.google.common.base.MoreObjects;
import com.google.common.base.MoreObjects.ToStringHelper;
import com.sromku.simple.fb.entities.Album;
import com.sromku.simple.fb.entities.Photo;
import com.solrabex.iphotopro.mediaview.Bucket;

public class FacebookMediaWrapper implements Bucket {
    private final Album wrapped;

    public FacebookMediaWrapper(Album wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public int count() {
        // The album count may be missing; in that case it is reported as 0.
        Integer c = wrapped.getCount();
        return c == null ? 0 : c;
    }

    @Override
    public String getName() {
        return wrapped.getName();
    }

    @Override
    public Object getThumbnail() {
        // The thumbnail is the cover photo's picture value, or null when the album has no cover
        // photo.
        return getCoverPicture();
    }

    @Override
    public boolean hasVideo() {
        return false;
    }

    @Override
    public boolean isFavorite() {
        return false;
    }

    /**
     * Two wrappers are equal when both hold null or their albums are equal, so a wrapper made
     * again for the same album still matches.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        FacebookMediaWrapper other = (FacebookMediaWrapper) obj;
        if (wrapped == null) {
            if (other.wrapped != null)
                return false;
        } else if (!wrapped.equals(other.wrapped))
            return false;
        return true;
    }

    @Override
    public boolean isHidden() {
        return false;

    }

    public String getCoverPicture() {
        Photo photo = wrapped.getCoverPhoto();
        return photo == null ? null : photo.getPicture();
    }

    public Album getWrapped() {
        return wrapped;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The standard 31-based hash: a null album gives 31, otherwise 31 + the album's hash,
        // which fits the equals above.
        result = prime * result + ((wrapped == null) ? 0 : wrapped.hashCode());
        return result;
    }
    @Override
    public String toString() {
        ToStringHelper helper = MoreObjects.toStringHelper(getClass());
        helper.add("wrapped", wrapped);
        return helper.toString();
    }
}
