/*
 * Value key naming a linkage by a remote album id and a local album id, either of which may be
 * null. equals and hashCode both use the two ids, so equal keys hash alike and the key works in
 * hash-based maps and sets. Because it is Serializable, it can be written out or put in a Bundle.
 */
package com.solrabex.iphotopro.sync;

import com.google.common.base.MoreObjects;

import java.io.Serializable;

public class SyncLinkageKey implements Serializable {
    private final String remoteId;
    private final String localId;

    public SyncLinkageKey(String remoteAlbumId, String localAlbumId) {
        remoteId = remoteAlbumId;
        localId = localAlbumId;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public String getLocalId() {
        return localId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match rather than instanceof, so an instance of a subclass never
        // equals a plain key.
        if (getClass() != obj.getClass())
            return false;
        SyncLinkageKey other = (SyncLinkageKey) obj;
        // A null id equals only a null id, and the same rule applies to localId below.
        if (remoteId == null) {
            if (other.remoteId != null)
                return false;
        } else if (!remoteId.equals(other.remoteId))
            return false;
        if (localId == null) {
            if (other.localId != null)
                return false;
        } else if (!localId.equals(other.localId))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses the usual 31-multiplier combination with null counted as 0. For example, with both
        // ids null, 31*1+0 gives 31, then 31*31+0 gives 961.
        result = prime * result + ((remoteId == null) ? 0 : remoteId.hashCode());
        result = prime * result + ((localId == null) ? 0 : localId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Guava's helper prints the simple class name followed by both fields, for example
        // SyncLinkageKey{remoteId=a, localId=b}.
        final MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(getClass());
        helper.add("remoteId", remoteId);
        helper.add("localId", localId);
        return helper.toString();
    }
}
