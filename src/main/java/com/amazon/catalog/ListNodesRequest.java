/*
 * A request with an optional flag and tag, ordered first by flag, then by tag, then by
 * SortableRecord's comparison. equals and compareTo route through compareWith. hashCode reduces
 * flag to 1 or 0 and adds the tag hash before mixing in the base hash. Neither field is assigned
 * by a constructor or setter in this class.
 */
package com.amazon.catalog;

public class ListNodesRequest extends SortableRecord {

    
    /**
     * First key; null sorts before false and true.
     */
    private Boolean flag;

    
    /**
     * Second key, consulted only when the flags tie.
     */
    private String tag;

    

    /**
     * Null compares as -1 and anything other than a ListNodesRequest as 1, before any field is
     * read.
     */
    @Override
    public int compareWith(CloudDriveRequest object) {
        // Focus on types
        int comparison;
        if (object == null) {
            comparison = -1;
        } else if (object == this) {
            comparison = 0;
        } else if (object instanceof ListNodesRequest == false) {
            comparison = 1;
        } else {
            // Property based comparison
            ListNodesRequest myObject = (ListNodesRequest)object;
            // Field: Flag
            comparison = 0;
            Object value1 = this.getFlag();
            Object value2 = myObject.getFlag();
            if (value1 != value2) {
                if (value1 == null) {
                    comparison = -1;
                } else if (value2 == null) {
                    comparison = 1;
                } else if (value1 instanceof Comparable) {
                    // Boolean.compareTo puts false before true, so flag false against flag true
                    // returns a negative value and the tag is never looked at.
                    comparison = ((Comparable)value1).compareTo(value2);
                    if (comparison != 0) 
                        return comparison;
                } else if (value1.equals(value2) == false)
                    // We have two objects that are not equal but that are 
                    // not Comparable
                    // We use their hashcodes
                    comparison = value1.hashCode() < value2.hashCode() ? -1 : 
                        (value1.hashCode() > value2.hashCode() ? 1 : 0);
                else
                    // They are the same
                    comparison = 0;
            } else {
                comparison = 0;
            }
            // Field: Tag
            if (comparison != 0) {
                return comparison;
            }
            value1 = this.getTag();
            value2 = myObject.getTag();
            if (value1 != value2) {
                if (value1 == null) {
                    comparison = -1;
                } else if (value2 == null) {
                    comparison = 1;
                } else if (value1 instanceof Comparable) {
                    comparison = ((Comparable)value1).compareTo(value2);
                    if (comparison != 0) 
                        return comparison;
                } else if (value1.equals(value2) == false)
                    // We have two objects that are not equal but that are 
                    // not Comparable
                    // We use their hashcodes
                    comparison = value1.hashCode() < value2.hashCode() ? -1 : 
                        (value1.hashCode() > value2.hashCode() ? 1 : 0);
                else
                    // They are the same
                    comparison = 0;
            } else {
                comparison = 0;
            }
            if (comparison != 0) {
                return comparison;
            }
            // Reached only when flag and tag both tie.
            comparison = super.compareWith(object);
        }
        
        return comparison;
        
	}

    public Boolean getFlag() {
        return this.flag;
    }

    public String getTag() {
        return this.tag;
    }

    /**
     * A non-CloudDriveRequest argument fails the cast with ClassCastException.
     */
    @Override
    public int compareTo(Object object) {
        return compareWith((CloudDriveRequest)object);
    }

    @Override
    public boolean equals(Object object) {
        boolean equal;
        if (object == this) {
            equal = true;
        } else if (object instanceof ListNodesRequest) {
            equal = (this.compareWith((ListNodesRequest)object) == 0);
        } else
            equal = false;
        return equal;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode += (this.getFlag() == null ? 0 : (this.getFlag().booleanValue() ? 1 : 0));
        hashCode += (this.getTag() == null ? 0 : this.getTag().hashCode());
        // Add contribution from bases
        hashCode = 31 * hashCode + super.hashCode();
        // Example: flag true and tag null give 1 + 1 + 0 = 2, then 31 * 2 = 62 plus the
        // SortableRecord hash; a false flag and a null flag both add 0.
        return hashCode;
    }
}
