package com.amazon.catalog;

public class NamedItem extends BaseItem {
    private String key;
    public int compareWith(BaseItem __that) {
        int comp = -1;
        if (__that == null)
            return comp;
        if (__that == this)
            return 0;
        comp = 1;
        if (!(__that != null && __that instanceof NamedItem))
            return comp;
        NamedItem that = (NamedItem)__that;
        Comparable thizKey = this.getKey();
        Comparable thatKey = that.getKey();
        if (thizKey != thatKey) {
            if (thizKey == null)
                return -1;
            if (thatKey == null)
                return 1;
            if (thizKey instanceof Comparable) {
                comp = thizKey.compareTo(thatKey);
                if (comp != 0)
                    return comp;
            }
            else if (!thizKey.equals(thatKey)) {
                int thizHc = thizKey.hashCode(), thatHc = thatKey.hashCode();
                if (thizHc < thatHc)
                    return -1;
                if (thizHc > thatHc)
                    return 1;
            }
        }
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
        hc += this.getKey() == null?0:this.getKey().hashCode();
        hc = hc * 31 + super.hashCode();
        return hc;
    }
    public NamedItem() {
        super();
    }
    public String getKey() {
        return this.key;
    }
    public void setKey(String key) {
        this.key = key;
    }
}
