/*
 * A tree node with twelve own fields, including a list of child nodes, that defines ordering,
 * equality and hashing over all of them plus BundleDescriptor's. compareWith walks a fixed key
 * order, version2 first and tempLink last, returns at the first difference, and consults the base
 * only when every field ties. equals and compareTo both go through compareWith. Child lists are
 * compared through List.equals, which calls equals on each child and so runs compareWith
 * recursively down the tree. hashCode adds each field's hash to 1 and then mixes in the base hash,
 * and CreateNodeResponse builds its own hash on this value.
 */
package com.amazon.catalog;

import java.util.List;

public class Node extends BundleDescriptor {

    
    /**
     * Nested nodes. compareWith and hashCode traverse them through the List's equals and hashCode,
     * so the cost grows with the size of the subtree.
     */
    private List<Node> children;

    
    private Boolean restricted;

    
    private String title;

    
    private Boolean visible;

    
    private String path;

    
    private String createdBy;

    
    private String key;

    
    private String tempLink;

    
    private String description;

    
    private Boolean hidden;

    
    private Boolean archived;

    
    /**
     * Primitive, so it defaults to 0 and cannot be null; setVersion writes it, and it is the first
     * ordering key.
     */
    private long version2;

    

    /**
     * Returns -1 for null, 0 for itself and 1 for a BundleDescriptor that is not a Node; a
     * CreateNodeResponse is a Node and so is compared field by field here.
     */
    @Override
    public int compareWith(BundleDescriptor object) {
        // Focus on types
        int comparison;
        if (object == null) {
            comparison = -1;
        } else if (object == this) {
            comparison = 0;
        } else if (object instanceof Node == false) {
            comparison = 1;
        } else {
            // Property based comparison
            Node myObject = (Node)object;
            // Field: Version
            comparison = 0;
            // Compared numerically: version2 3 against 7 gives -1 at once, and no other field is
            // read.
            long long1 = this.getVersion2();
            long long2 = myObject.getVersion2();
            if (long1 < long2)
                comparison = -1;
            else if (long1 > long2)
                comparison = 1;
            else
                comparison = 0;
            // Field: Title
            if (comparison != 0) {
                // The early return stops later fields from being read once an order is known; the
                // same step repeats before each key below.
                return comparison;
            }
            // Title is read only when the versions match; String.compareTo orders by char value,
            // so "B" (66) sorts before "a" (97).
            Object value1 = this.getTitle();
            Object value2 = myObject.getTitle();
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
            // Field: Children
            if (comparison != 0) {
                return comparison;
            }
            // When both lists exist and are not Comparable, List.equals checks the size and then
            // each child pair in order. Unequal lists fall back to a hashCode ordering, so they
            // tie at 0 if their hashes match.
            value1 = this.getChildren();
            value2 = myObject.getChildren();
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
            // Field: Visible
            if (comparison != 0) {
                return comparison;
            }
            // visible, restricted, hidden and archived are Booleans: null ranks before false, and
            // false before true.
            value1 = this.getVisible();
            value2 = myObject.getVisible();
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
            // Field: Restricted
            if (comparison != 0) {
                return comparison;
            }
            value1 = this.getRestricted();
            value2 = myObject.getRestricted();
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
            // Field: Description
            if (comparison != 0) {
                return comparison;
            }
            // From here strings and Booleans alternate: description, hidden, path, archived,
            // createdBy, key and tempLink, each read only after every earlier key ties.
            value1 = this.getDescription();
            value2 = myObject.getDescription();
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
            // Field: Hidden
            if (comparison != 0) {
                return comparison;
            }
            value1 = this.getHidden();
            value2 = myObject.getHidden();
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
            // Field: Path
            if (comparison != 0) {
                return comparison;
            }
            value1 = this.getPath();
            value2 = myObject.getPath();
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
            // Field: Archived
            if (comparison != 0) {
                return comparison;
            }
            value1 = this.getArchived();
            value2 = myObject.getArchived();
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
            // Field: CreatedBy
            if (comparison != 0) {
                return comparison;
            }
            value1 = this.getCreatedBy();
            value2 = myObject.getCreatedBy();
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
            // Field: Key
            if (comparison != 0) {
                return comparison;
            }
            value1 = this.getKey();
            value2 = myObject.getKey();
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
            // Field: TempLink
            if (comparison != 0) {
                return comparison;
            }
            value1 = this.getTempLink();
            value2 = myObject.getTempLink();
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
            // Every own field tied, so BundleDescriptor's ordering makes the final call.
            comparison = super.compareWith(object);
        }
        
        return comparison;
        
	}

    /**
     * The only writer of version2 in this class; getVersion2 reads it back.
     */
    public void setVersion(long version) {
        this.version2 = version;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public void setRestricted(Boolean restricted) {
        this.restricted = restricted;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list change this node's
     * ordering, equality and hash.
     */
    public void setChildren(List<Node> children) {
        this.children = children;
    }

    /**
     * Casts before delegating, so a non-BundleDescriptor argument throws ClassCastException.
     */
    @Override
    public int compareTo(Object object) {
        return compareWith((BundleDescriptor)object);
    }

    public void setArchived(Boolean archived) {
        this.archived = archived;
    }

    /**
     * Equal exactly when compareWith gives 0, so all twelve fields and the base ordering take
     * part.
     */
    @Override
    public boolean equals(Object object) {
        boolean equal;
        if (object == this) {
            equal = true;
        } else if (object instanceof Node) {
            equal = (this.compareWith((Node)object) == 0);
        } else
            equal = false;
        return equal;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        // The cast keeps only the low 32 bits: a version2 of 5000000000 contributes 705032704, and
        // 4294967296 contributes 0, the same as version 0.
        hashCode += (int)(this.getVersion2());
        hashCode += (this.getTitle() == null ? 0 : this.getTitle().hashCode());
        // List.hashCode combines each child's hashCode, so this recurses through the whole
        // subtree.
        hashCode += (this.getChildren() == null ? 0 : this.getChildren().hashCode());
        // Boolean.hashCode gives 1231 for true and 1237 for false, so a null Boolean, which adds
        // 0, hashes differently from either value.
        hashCode += (this.getVisible() == null ? 0 : this.getVisible().hashCode());
        hashCode += (this.getRestricted() == null ? 0 : this.getRestricted().hashCode());
        hashCode += (this.getDescription() == null ? 0 : this.getDescription().hashCode());
        hashCode += (this.getHidden() == null ? 0 : this.getHidden().hashCode());
        hashCode += (this.getPath() == null ? 0 : this.getPath().hashCode());
        hashCode += (this.getArchived() == null ? 0 : this.getArchived().hashCode());
        hashCode += (this.getCreatedBy() == null ? 0 : this.getCreatedBy().hashCode());
        hashCode += (this.getKey() == null ? 0 : this.getKey().hashCode());
        hashCode += (this.getTempLink() == null ? 0 : this.getTempLink().hashCode());
        // Add contribution from bases
        hashCode = 31 * hashCode + super.hashCode();
        // Example: a node with only version2 set to 1 and every other field null gives (1 + 1) *
        // 31 = 62 plus the BundleDescriptor hash; int overflow in the sum wraps silently.
        return hashCode;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public long getVersion2() {
        return this.version2;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTempLink(String tempLink) {
        this.tempLink = tempLink;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Node> getChildren() {
        return this.children;
    }

    public Boolean getVisible() {
        return this.visible;
    }

    public Boolean getRestricted() {
        return this.restricted;
    }

    public String getDescription() {
        return this.description;
    }

    public Boolean getHidden() {
        return this.hidden;
    }

    public String getPath() {
        return this.path;
    }

    public Boolean getArchived() {
        return this.archived;
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    public String getKey() {
        return this.key;
    }

    public String getTempLink() {
        return this.tempLink;
    }
}
