/*
 * A paginated response carrying a list of Node items. It is ordered and compared by that list
 * first and by PaginatedResponse's comparison after. compareTo and equals both delegate to
 * compareWith, and hashCode combines the list hash with the inherited one.
 */
package com.amazon.catalog;

import java.util.List;

public class ListChildrenResponse extends PaginatedResponse implements Orderable {

    
    /**
     * May be null; a null list sorts before any non-null list in compareWith.
     */
    private List<Node> items;

    

    /**
     * Returns -1 for null, 0 for itself and 1 for any CloudDriveResponse that is not a
     * ListChildrenResponse.
     */
    @Override
    public int compareWith(CloudDriveResponse object) {
        // Focus on types
        int comparison;
        if (object == null) {
            comparison = -1;
        } else if (object == this) {
            comparison = 0;
        } else if (object instanceof ListChildrenResponse == false) {
            comparison = 1;
        } else {
            // Property based comparison
            ListChildrenResponse myObject = (ListChildrenResponse)object;
            // Field: Items
            comparison = 0;
            Object value1 = this.getItems();
            Object value2 = myObject.getItems();
            // Distinct lists go to compareTo only if the list type is Comparable. Otherwise
            // List.equals compares them element by element through Node.equals, and unequal lists
            // are ordered by hashCode, so two unequal lists with equal hashes count as a tie here.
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
            // The paginated base decides only when the items tie.
            comparison = super.compareWith(object);
        }
        
        return comparison;
        
	}

    public List<Node> getItems() {
        return this.items;
    }

    public void setItems(List<Node> items) {
        this.items = items;
    }

    @Override
    public int compareTo(Object object) {
        return compareWith((CloudDriveResponse)object);
    }

    @Override
    public boolean equals(Object object) {
        boolean equal;
        if (object == this) {
            equal = true;
        } else if (object instanceof ListChildrenResponse) {
            equal = (this.compareWith((ListChildrenResponse)object) == 0);
        } else
            equal = false;
        return equal;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode += (this.getItems() == null ? 0 : this.getItems().hashCode());
        // Add contribution from bases
        hashCode = 31 * hashCode + super.hashCode();
        // A null list adds 0, giving 31 plus the base hash; otherwise the list hash, built from
        // each Node.hashCode, is added to 1 before the multiply.
        return hashCode;
    }
}
