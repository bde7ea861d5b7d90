/*
 * Holds the node kind and parent-id list shared by add-node request types, and gives those types
 * an ordering and an equality built on the two fields. compareWith orders by kind first, then by
 * parents. equals is true exactly when compareWith returns 0. hashCode sums the hashes of the two
 * fields, so items that are equal hash alike.
 */
package com.amazon.catalog;

import java.util.List;

// The base of the add-node requests (create node, upload file): the node's kind and its parents.
public abstract class BaseItem implements CloudDriveRequest {
    private String       kind;
    private List<String> parents;
    @Override
    public int compareTo(Object _that) {
        // Casts without a check, so comparing with anything that is not a BaseItem throws
        // ClassCastException.
        return this.compareWith((BaseItem)_that);
    }
    @Override
    public boolean equals(Object _that) {
        if (_that == this)
            return true;
        if (!(_that != null && _that instanceof BaseItem))
            return false;
        return this.compareWith((BaseItem)_that) == 0?true:false;
    }
    @Override
    public int hashCode() {
        int hc = 1;
        hc += this.getKind() == null?0:this.getKind().hashCode();
        hc += this.getParents() == null?0:this.getParents().hashCode();
        return hc;
    }
    public int compareWith(BaseItem __that) {
        if (__that == null)
            return -1;
        if (__that == this)
            return 0;
        String thizKind = this.getKind();
        String thatKind = __that.getKind();
        // Identical references, including both null, skip the comparison; a null kind sorts before
        // a non-null one.
        if (thizKind != thatKind) {
            if (thizKind == null)
                return -1;
            if (thatKind == null)
                return 1;
            int comp = thizKind.compareTo(thatKind);
            if (comp != 0)
                return comp;
        }
        List<String> thizParents = this.getParents();
        List<String> thatParents = __that.getParents();
        if (thizParents != thatParents) {
            if (thizParents == null)
                return -1;
            if (thatParents == null)
                return 1;
            // Unequal lists are ordered by hash code; e.g. hashes 5 and 9 give -1 in one direction
            // and 1 in the other.
            if (!thizParents.equals(thatParents)) {
                int thizHc = thizParents.hashCode(), thatHc = thatParents.hashCode();
                return thizHc < thatHc ? -1 : 1;
            }
        }
        return 0;
    }
    public void setKind(String kind) {
        this.kind = kind;
    }
    public String getKind() {
        return this.kind;
    }
    public void setParents(List<String> parents) {
        this.parents = parents;
    }
    public List<String> getParents() {
        return this.parents;
    }
}
