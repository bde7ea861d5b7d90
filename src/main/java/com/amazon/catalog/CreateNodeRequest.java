/*
 * A request whose name and kind are set through inherited setters. Ordering, equality and hashing
 * defer to the superclass once other item types are excluded.
 */
package com.amazon.catalog;

public class CreateNodeRequest
  extends NamedItem
{
  public CreateNodeRequest(String name, String kind)
  {
    setName(name);
    setKind(kind);
  }
  
  public int compareWith(BaseItem other)
  {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    // Any other item type sorts before this one.
    if (!(other instanceof CreateNodeRequest)) {
      return 1;
    }
    return super.compareWith(other);
  }
  
  public boolean equals(Object object)
  {
    return (object == this) || (((object instanceof CreateNodeRequest)) && (compareWith((CreateNodeRequest)object) == 0));
  }
  
  public int hashCode()
  {
    return 31 + super.hashCode();
  }
}
