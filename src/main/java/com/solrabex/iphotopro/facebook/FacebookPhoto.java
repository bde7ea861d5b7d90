/*
 * A remote sync entry backed by one Facebook Photo. Its key is the photo id. Equality and hashing
 * go through the photo, so separate wrappers of equal photos are treated as the same entry.
 */
package com.solrabex.iphotopro.facebook;

import com.google.common.base.MoreObjects;
import com.google.common.base.MoreObjects.ToStringHelper;
import com.google.common.base.Preconditions;
import com.sromku.simple.fb.entities.Photo;
import com.solrabex.iphotopro.sync.RemoteEntry;

public class FacebookPhoto implements RemoteEntry {
    private final Photo photo;

    public FacebookPhoto(Photo photo) {
        // The null check up front lets getKey, equals and hashCode use the photo without guards.
        Preconditions.checkNotNull(photo);
        this.photo = photo;
    }

    @Override
    public String getKey() {
        return photo.getId();
    }

    public Photo getPhoto() {
        return photo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        FacebookPhoto other = (FacebookPhoto) obj;
        // No null check is needed here, because the constructor already rejected null photos.
        if (!photo.equals(other.photo))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Gives 31 + the photo's hash, which fits equals.
        result = prime * result + photo.hashCode();
        return result;
    }

    @Override
    public String toString() {
        ToStringHelper helper = MoreObjects.toStringHelper(getClass());
        helper.add("photo", photo);
        return helper.toString();
    }
}
