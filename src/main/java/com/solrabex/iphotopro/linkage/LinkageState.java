/*
 * Immutable, serializable snapshot of a sync: its SyncStatus, an item count and the last error,
 * with value-based equals, hashCode and a readable toString.
 */
package com.solrabex.iphotopro.linkage;

import com.google.common.base.MoreObjects;

import java.io.Serializable;

public class LinkageState implements Serializable {

    private final SyncStatus status;
    private final int items;
    private final Exception lastError;

    public LinkageState(SyncStatus status, int items, Exception lastError) {
        this.status = status;
        this.items = items;
        this.lastError = lastError;
    }

    public SyncStatus getStatus() {
        return status;
    }

    public int getItems() {
        return items;
    }

    public Exception getLastError() {
        return lastError;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match, so a subclass instance never equals a LinkageState.
        if (getClass() != obj.getClass())
            return false;
        LinkageState other = (LinkageState) obj;
        if (status == null) {
            if (other.status != null)
                return false;
        } else if (!status.equals(other.status))
            return false;
        if (!(other.items == items))
            return false;
        // lastError is compared with Exception's equals, which Throwable does not override. Two
        // separately created exceptions with the same message are therefore unequal.
        if (lastError == null) {
            if (other.lastError != null)
                return false;
        } else if (!lastError.equals(other.lastError))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Null fields hash to 0. For example, a null status, 2 items and a null error give
        // ((31+0)*31+2)*31+0 = 29853.
        result = prime * result + ((status == null) ? 0 : status.hashCode());
        result = prime * result + items;
        result = prime * result + ((lastError == null) ? 0 : lastError.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Guava prints the simple class name followed by each field, for example
        // LinkageState{status=Synced, items=3, lastError=null}.
        MoreObjects.ToStringHelper string = MoreObjects.toStringHelper(this.getClass());
        string.add("status", status);
        string.add("items", items);
        string.add("lastError", lastError);
        return string.toString();
    }
}
