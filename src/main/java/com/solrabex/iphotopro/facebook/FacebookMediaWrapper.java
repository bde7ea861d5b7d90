package com.solrabex.iphotopro.facebook;

import com.google.common.base.MoreObjects;
import com.google.common.base.MoreObjects.ToStringHelper;
import com.e.a.a.b.a_2;
import com.e.a.a.b.d;
import com.solrabex.iphotopro.mediaview.Bucket;

public class FacebookMediaWrapper implements Bucket {
    private final a_2 wrapped;

    public FacebookMediaWrapper(a_2 wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public int count() {
        Integer c = wrapped.d();
        return c == null ? 0 : c;
    }

    @Override
    public String getName() {
        return wrapped.b();
    }

    @Override
    public Object getThumbnail() {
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
        d photo = wrapped.e();
        return photo == null ? null : photo.c();
    }

    public a_2 getWrapped() {
        return wrapped;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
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
