/*
 * Defines a field-by-field ordering for request records over six optional attributes and derives
 * equals and hashCode from it. compareWith walks title, category, filters, major, minor and source
 * in that order, returning at the first field that differs and 0 only when all six match. A null
 * value sorts before any non-null value of the same field. compareTo casts its argument to
 * CloudDriveRequest, so sorting a mixed collection needs every element to be one.
 */
package com.amazon.catalog;

public abstract class SortableRecord implements CloudDriveRequest {
    private Integer major;
    private Integer minor;
    private String  title;
    private String  category;
    private String  filters;
    private String  source;
    @Override
    public int compareTo(Object _that) {
        CloudDriveRequest that = (CloudDriveRequest)_that;
        return this.compareWith(that);
    }
    @Override
    public boolean equals(Object _that) {
        if (_that == this)
            return true;
        if (!(_that != null && _that instanceof SortableRecord))
            return false;
        return this.compareWith((SortableRecord)_that) == 0?true:false;
    }
    @Override
    public int hashCode() {
        // Each non-null field adds its own hash with no multiplier, so a record with title "a" and
        // category "b" hashes the same as one with title "b" and category "a"; equals still tells
        // them apart because compareWith checks field by field.
        int hc = 1;
        hc += this.getTitle() == null?0:this.getTitle().hashCode();
        hc += this.getCategory() == null?0:this.getCategory().hashCode();
        hc += this.getFilters() == null?0:this.getFilters().hashCode();
        hc += this.getMajor() == null?0:this.getMajor().hashCode();
        hc += this.getMinor() == null?0:this.getMinor().hashCode();
        hc += this.getSource() == null?0:this.getSource().hashCode();
        return hc;
    }
    public int compareWith(CloudDriveRequest __that) {
        // A null argument sorts before this record, and a CloudDriveRequest of another type sorts
        // after it; the same instance is equal without looking at fields.
        int comp = -1;
        if (__that == null)
            return comp;
        if (__that == this)
            return 0;
        comp = 1;
        if (!(__that != null && __that instanceof SortableRecord))
            return comp;
        SortableRecord that = (SortableRecord)__that;
        Comparable thizTitle = this.getTitle();
        Comparable thatTitle = that.getTitle();
        // Identical references, including both null, count as equal for this field and move on to
        // category.
        if (thizTitle != thatTitle) {
            if (thizTitle == null)
                return -1;
            if (thatTitle == null)
                return 1;
            if (thizTitle instanceof Comparable) {
                // String comparison is lexicographic by char value, so "B" sorts before "a".
                comp = thizTitle.compareTo(thatTitle);
                if (comp != 0)
                    return comp;
            }
            else if (!thizTitle.equals(thatTitle)) {
                int thizHc = thizTitle.hashCode(), thatHc = thatTitle.hashCode();
                if (thizHc < thatHc)
                    return -1;
                if (thizHc > thatHc)
                    return 1;
            }
        }
        Comparable thizCategory = this.getCategory();
        Comparable thatCategory = that.getCategory();
        // Category decides the order only when the titles compare equal.
        if (thizCategory != thatCategory) {
            if (thizCategory == null)
                return -1;
            if (thatCategory == null)
                return 1;
            if (thizCategory instanceof Comparable) {
                comp = thizCategory.compareTo(thatCategory);
                if (comp != 0)
                    return comp;
            }
            else if (!thizCategory.equals(thatCategory)) {
                int thizHc = thizCategory.hashCode(), thatHc = thatCategory.hashCode();
                if (thizHc < thatHc)
                    return -1;
                if (thizHc > thatHc)
                    return 1;
            }
        }
        // The whole filters string is compared as text, not parsed into parts.
        Comparable thizFilters = this.getFilters();
        Comparable thatFilters = that.getFilters();
        if (thizFilters != thatFilters) {
            if (thizFilters == null)
                return -1;
            if (thatFilters == null)
                return 1;
            if (thizFilters instanceof Comparable) {
                comp = thizFilters.compareTo(thatFilters);
                if (comp != 0)
                    return comp;
            }
            else if (!thizFilters.equals(thatFilters)) {
                int thizHc = thizFilters.hashCode(), thatHc = thatFilters.hashCode();
                if (thizHc < thatHc)
                    return -1;
                if (thizHc > thatHc)
                    return 1;
            }
        }
        Comparable thizMajor = this.getMajor();
        Comparable thatMajor = that.getMajor();
        // Boxed Integers may be distinct objects holding the same value, so compareTo, not the
        // reference check, settles equality; major 2 against major 10 gives a negative result, a
        // numeric rather than textual order.
        if (thizMajor != thatMajor) {
            if (thizMajor == null)
                return -1;
            if (thatMajor == null)
                return 1;
            if (thizMajor instanceof Comparable) {
                comp = thizMajor.compareTo(thatMajor);
                if (comp != 0)
                    return comp;
            }
            else if (!thizMajor.equals(thatMajor)) {
                int thizHc = thizMajor.hashCode(), thatHc = thatMajor.hashCode();
                if (thizHc < thatHc)
                    return -1;
                if (thizHc > thatHc)
                    return 1;
            }
        }
        Comparable thizMinor = this.getMinor();
        Comparable thatMinor = that.getMinor();
        // Minor is consulted only when title, category, filters and major all match.
        if (thizMinor != thatMinor) {
            if (thizMinor == null)
                return -1;
            if (thatMinor == null)
                return 1;
            if (thizMinor instanceof Comparable) {
                comp = thizMinor.compareTo(thatMinor);
                if (comp != 0)
                    return comp;
            }
            else if (!thizMinor.equals(thatMinor)) {
                int thizHc = thizMinor.hashCode(), thatHc = thatMinor.hashCode();
                if (thizHc < thatHc)
                    return -1;
                if (thizHc > thatHc)
                    return 1;
            }
        }
        Comparable thizSource = this.getSource();
        Comparable thatSource = that.getSource();
        // Source is the last tie-breaker, so two records that differ only here still sort apart.
        if (thizSource != thatSource) {
            if (thizSource == null)
                return -1;
            if (thatSource == null)
                return 1;
            if (thizSource instanceof Comparable) {
                comp = thizSource.compareTo(thatSource);
                if (comp != 0)
                    return comp;
            }
            else if (!thizSource.equals(thatSource)) {
                int thizHc = thizSource.hashCode(), thatHc = thatSource.hashCode();
                if (thizHc < thatHc)
                    return -1;
                if (thizHc > thatHc)
                    return 1;
            }
        }
        // All six fields matched, which is also the condition under which equals returns true.
        return 0;
    }
    public String getTitle() {
        return this.title;
    }
    public String getCategory() {
        return this.category;
    }
    /**
     * Changing filters alters both the hash and the sort position, so set it before the record
     * goes into a hash set or sorted collection.
     */
    public void setFilters(String filters) {
        this.filters = filters;
    }
    public String getFilters() {
        return this.filters;
    }
    public Integer getMajor() {
        return this.major;
    }
    public Integer getMinor() {
        return this.minor;
    }
    public String getSource() {
        return this.source;
    }
}
