package com.solrabex.iphotopro.facebook;

import com.b.a.a.o;
import com.b.a.a.p;
import com.b.a.a.s;
import com.e.a.a.b.d;
import com.solrabex.iphotopro.sync.RemoteEntry;

public class FacebookPhoto implements RemoteEntry {
    private final d photo;

    public FacebookPhoto(d photo) {
        s.a(photo);
        this.photo = photo;
    }

    @Override
    public String getKey() {
        return photo.a();
    }

    public d getPhoto() {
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
        if (!photo.equals(other.photo))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + photo.hashCode();
        return result;
    }

    @Override
    public String toString() {
        p helper = o.a(getClass());
        helper.a("photo", photo);
        return helper.toString();
    }
}
