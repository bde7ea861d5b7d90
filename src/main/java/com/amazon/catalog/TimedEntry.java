package com.amazon.catalog;

public abstract class TimedEntry implements Sequenced {
    private long   timestamp;
    private String name;
    @Override
    public int compareTo(Object _that) {
        Sequenced that = (Sequenced)_that;
        return this.compareWith(that);
    }
    @Override
    public boolean equals(Object _that) {
        if (_that == this)
            return true;
        if (!(_that != null && _that instanceof TimedEntry))
            return false;
        return this.compareWith((TimedEntry)_that) == 0?true:false;
    }
    @Override
    public int hashCode() {
        int hc = 1;
        hc += this.getTimestamp();
        hc += this.getName() == null?0:this.getName().hashCode();
        return hc;
    }
    public int compareWith(Sequenced __that) {
        int comp = -1;
        if (__that == null)
            return comp;
        if (__that == this)
            return 0;
        comp = 1;
        if (!(__that != null && __that instanceof TimedEntry))
            return comp;
        TimedEntry that = (TimedEntry)__that;
        comp = this.getTimestamp() < that.getTimestamp()?-1:(this.getTimestamp() > that.getTimestamp()?1:0);
        if (comp != 0)
            return comp;
        Comparable thizName = this.getName();
        Comparable thatName = that.getName();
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
        return comp;
    }
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    public long getTimestamp() {
        return this.timestamp;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return this.name;
    }
}
