/*
 * Orders named catalog items by name first and hands ties to BaseItem.compareWith. equals and
 * hashCode are built on that ordering: equals is true exactly when compareWith yields 0, and
 * hashCode mixes the name hash with the superclass hash, so both cover the same state.
 */
package com.amazon.catalog;

public class NamedItem extends BaseItem {
    private String name;
    public int compareWith(BaseItem __that) {
        // A null argument sorts before this item, and an item that is not a NamedItem sorts after
        // it.
        int comp = -1;
        if (__that == null)
            return comp;
        if (__that == this)
            return 0;
        comp = 1;
        if (!(__that != null && __that instanceof NamedItem))
            return comp;
        NamedItem that = (NamedItem)__that;
        Comparable thizName = this.getName();
        Comparable thatName = that.getName();
        // The same reference, including both names null, skips straight to the superclass;
        // otherwise a null name sorts first.
        if (thizName != thatName) {
            if (thizName == null)
                return -1;
            if (thatName == null)
                return 1;
            if (thizName instanceof Comparable) {
                comp = thizName.compareTo(thatName);
                if (comp != 0)
                    return comp;
            }
            else if (!thizName.equals(thatName)) {
                int thizHc = thizName.hashCode(), thatHc = thatName.hashCode();
                if (thizHc < thatHc)
                    return -1;
                if (thizHc > thatHc)
                    return 1;
            }
        }
        // Reached only when the names compare equal, so BaseItem's fields break the tie.
        return super.compareWith(__that);
    }
    @Override
    public boolean equals(Object _that) {
        if (_that == this)
            return true;
        if (!(_that != null && _that instanceof NamedItem))
            return false;
        return this.compareWith((NamedItem)_that) == 0?true:false;
    }
    @Override
    public int hashCode() {
        int hc = 1;
        hc += this.getName() == null?0:this.getName().hashCode();
        hc = hc * 31 + super.hashCode();
        return hc;
    }
    public NamedItem() {
        super();
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
}
