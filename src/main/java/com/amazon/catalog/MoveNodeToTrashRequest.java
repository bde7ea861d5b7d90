/*
 * A request identified only by an id, implementing CloudDriveRequest directly with no superclass
 * state. compareWith orders solely by id, and equals, compareTo and hashCode all depend on that id
 * alone, so two requests with equal ids are equal.
 */
package com.amazon.catalog;

public class MoveNodeToTrashRequest implements CloudDriveRequest {

    
    /**
     * Assigned only by the constructor and never changed in this class.
     */
    private String id;

    public MoveNodeToTrashRequest(String id) {
        this.id = id;
    }

    

    /**
     * Nothing follows the id comparison; with no base class to consult, a tie on id is the final
     * result of 0.
     */
    public int compareWith(CloudDriveRequest object) {
        // Focus on types
        int comparison;
        if (object == null) {
            comparison = -1;
        } else if (object == this) {
            comparison = 0;
        } else if (object instanceof MoveNodeToTrashRequest == false) {
            comparison = 1;
        } else {
            // Property based comparison
            MoveNodeToTrashRequest myObject = (MoveNodeToTrashRequest)object;
            // Field: Id
            comparison = 0;
            Object value1 = this.getId();
            Object value2 = myObject.getId();
            if (value1 != value2) {
                if (value1 == null) {
                    comparison = -1;
                } else if (value2 == null) {
                    comparison = 1;
                } else if (value1 instanceof Comparable) {
                    // Example: ids "a" and "b" return a negative value from String.compareTo.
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
        }
        
        return comparison;
        
	}

    public String getId() {
        return this.id;
    }

    @Override
    public int compareTo(Object object) {
        // Null passes the cast and yields -1; a non-CloudDriveRequest throws ClassCastException.
        return compareWith((CloudDriveRequest)object);
    }

    @Override
    public boolean equals(Object object) {
        boolean equal;
        if (object == this) {
            equal = true;
        } else if (object instanceof MoveNodeToTrashRequest) {
            equal = (this.compareWith((MoveNodeToTrashRequest)object) == 0);
        } else
            equal = false;
        return equal;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode += (this.getId() == null ? 0 : this.getId().hashCode());
        hashCode = 31 * hashCode;
        // Example: id "a" gives (1 + 97) * 31 = 3038; a null id gives 31.
        return hashCode;
    }
}
