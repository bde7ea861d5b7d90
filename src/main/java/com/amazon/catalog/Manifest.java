/*
 * Describes a named, versioned list of string entries and gives it a total ordering over name,
 * then entries, then version. compareWith returns at the first differing field, and compareTo and
 * equals both route through it, so equality means all three fields tie. hashCode sums the hashes
 * of the same three fields that the ordering uses.
 */
package com.amazon.catalog;

import java.util.List;

public class Manifest
  implements Comparable
{
  private String name;
  private List<String> entries;
  private String version;
  
  /**
   * Nulls follow the same rules as in Listing: a null argument gives -1, and a null field sorts
   * before a non-null one.
   */
  public int compareWith(Manifest other)
  {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    String thisName = getName();
    String otherName = other.getName();
    int result;
    if (thisName != otherName)
    {
      if (thisName == null) {
        return -1;
      }
      if (otherName == null) {
        return 1;
      }
      if ((thisName instanceof Comparable))
      {
        result = ((Comparable)thisName).compareTo(otherName);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisName.equals(otherName))
      {
        int thisHashCode = thisName.hashCode();
        int otherHashCode = otherName.hashCode();
        if (thisHashCode < otherHashCode) {
          return -1;
        }
        if (thisHashCode > otherHashCode) {
          return 1;
        }
      }
    }
    List<String> thisEntries = getEntries();
    List<String> otherEntries = other.getEntries();
    if (thisEntries != otherEntries)
    {
      if (thisEntries == null) {
        return -1;
      }
      if (otherEntries == null) {
        return 1;
      }
      // Standard List implementations such as ArrayList do not implement Comparable, so entries
      // usually take the equals and hash path below.
      if ((thisEntries instanceof Comparable))
      {
        result = ((Comparable)thisEntries).compareTo(otherEntries);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisEntries.equals(otherEntries))
      {
        // Unequal lists are ordered by hash code, e.g. hashes 31 and 62 give -1; unequal lists
        // whose hashes collide count as a tie, and version decides.
        int thisHashCode = thisEntries.hashCode();
        int otherHashCode = otherEntries.hashCode();
        if (thisHashCode < otherHashCode) {
          return -1;
        }
        if (thisHashCode > otherHashCode) {
          return 1;
        }
      }
    }
    // Version is compared as a plain String, character by character, so "10" sorts before "9".
    String thisVersion = getVersion();
    String otherVersion = other.getVersion();
    if (thisVersion != otherVersion)
    {
      if (thisVersion == null) {
        return -1;
      }
      if (otherVersion == null) {
        return 1;
      }
      if ((thisVersion instanceof Comparable))
      {
        result = ((Comparable)thisVersion).compareTo(otherVersion);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisVersion.equals(otherVersion))
      {
        int thisHashCode = thisVersion.hashCode();
        int otherHashCode = otherVersion.hashCode();
        if (thisHashCode < otherHashCode) {
          return -1;
        }
        if (thisHashCode > otherHashCode) {
          return 1;
        }
      }
    }
    // All three fields tied.
    return 0;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public void setEntries(List<String> entries)
  {
    this.entries = entries;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public List<String> getEntries()
  {
    return this.entries;
  }
  
  public void setVersion(String version)
  {
    this.version = version;
  }
  
  public String getVersion()
  {
    return this.version;
  }
  
  /**
   * The cast is unchecked: a non-Manifest argument throws ClassCastException.
   */
  public int compareTo(Object other)
  {
    return compareWith((Manifest)other);
  }
  
  public boolean equals(Object object)
  {
    return (object == this) || (((object instanceof Manifest)) && (compareWith((Manifest)object) == 0));
  }
  
  /**
   * Adds 1 to the summed hashes of the non-null fields; a List hashes by its elements, so lists
   * holding the same entries in the same order add the same value.
   */
  public int hashCode()
  {
    return 1 + (getName() == null ? 0 : getName().hashCode()) + (getEntries() == null ? 0 : getEntries().hashCode()) + (getVersion() == null ? 0 : getVersion().hashCode());
  }
}
