/*
 * A request holding an id, a label2 string and an enabled flag. compareWith checks the type first,
 * then compares label2, id and enabled in that order, returns at the first non-zero result, and
 * falls back to SortableRecord's compareWith only when all three tie. equals and compareTo both go
 * through compareWith, and hashCode sums the three field hashes before mixing in the base hash.
 * Only the constructor assigns a field in this class; label2 and enabled have getters but no
 * setter here.
 */
package com.amazon.catalog;

public class ListChildrenRequest extends SortableRecord {

    
    /**
     * Set once by the constructor; it is the second key in compareWith.
     */
    private String id;

    
    /**
     * First key in compareWith.
     */
    private String label2;

    
    /**
     * Third key; as a Boolean it may be null, which sorts before both false and true.
     */
    private Boolean enabled;

    /**
     * A null id is accepted, and compareWith and hashCode both handle it.
     */
    public ListChildrenRequest(String id) {
        this.id = id;
    }

    /**
     * Returns -1 for null, 0 for itself and 1 for any CloudDriveRequest of another type, so only
     * two ListChildrenRequest instances reach the field comparison.
     */
    @Override
    public int compareWith(CloudDriveRequest object) {
        // Focus on types
        int comparison;
        if (object == null) {
            comparison = -1;
        } else if (object == this) {
            comparison = 0;
        } else if (object instanceof ListChildrenRequest == false) {
            comparison = 1;
        } else {
            // Property based comparison
            ListChildrenRequest myObject = (ListChildrenRequest)object;
            // Field: Label2
            comparison = 0;
            Object value1 = this.getLabel2();
            Object value2 = myObject.getLabel2();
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
            // Field: Id
            if (comparison != 0) {
                return comparison;
            }
            // Read only when the label2 values tie; for example ids "a" and "b" give a negative
            // result from String.compareTo.
            value1 = this.getId();
            value2 = myObject.getId();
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
            // Field: Enabled
            if (comparison != 0) {
                return comparison;
            }
            // Boolean.compareTo ranks false before true, so enabled false against true returns a
            // negative value.
            value1 = this.getEnabled();
            value2 = myObject.getEnabled();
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
            // All three fields tie, so SortableRecord's ordering decides.
            comparison = super.compareWith(object);
        }
        
        return comparison;
        
	}

    public String getLabel2() {
        return this.label2;
    }

    public String getId() {
        return this.id;
    }

    public Boolean getEnabled() {
        return this.enabled;
    }

    /**
     * The cast makes a non-CloudDriveRequest argument throw ClassCastException.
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
        } else if (object instanceof ListChildrenRequest) {
            equal = (this.compareWith((ListChildrenRequest)object) == 0);
        } else
            equal = false;
        return equal;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode += (this.getLabel2() == null ? 0 : this.getLabel2().hashCode());
        hashCode += (this.getId() == null ? 0 : this.getId().hashCode());
        // Unlike the string fields, enabled contributes 1 for true and 0 for false or null, so
        // false and null hash alike.
        hashCode += (this.getEnabled() == null ? 0 : (this.getEnabled().booleanValue() ? 1 : 0));
        // Add contribution from bases
        hashCode = 31 * hashCode + super.hashCode();
        // Example: label2 null, id "a" and enabled true give 1 + 0 + 97 + 1 = 99, then 31 * 99 =
        // 3069 plus the SortableRecord hash.
        return hashCode;
    }
}
