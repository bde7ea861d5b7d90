/*
 * Holds the descriptive fields of a bundle as plain mutable properties and gives them a total
 * order through compareWith, which compareTo and equals both reuse. Fields are compared one at a
 * time in a fixed sequence, name first and checksum last, and the first difference decides. A null
 * field sorts before a non-null one. Setters store the given references directly, so later changes
 * to a passed-in list or map change how the object compares and hashes. hashCode adds up the field
 * hashes, with 0 for each null field.
 */
package com.amazon.catalog;

import java.util.List;
import java.util.Map;

/**
 * Uses the raw Comparable type, so compareTo accepts any Object and casts it.
 */
public class BundleDescriptor
  implements Comparable
{
  /**
   * Fields are declared in the same order compareWith checks them, and that order sets their
   * priority in sorting.
   */
  private String name;
  private String version;
  private List<String> labels;
  private String id;
  private Listing config;
  private Map<String, Map<String, String>> properties;
  private String kind;
  private List<String> parents;
  private String checksum;
  
  /**
   * Returns negative when this sorts first, positive when other does, and 0 only if no field
   * differs. Each field block returns early on the first deciding result and otherwise falls
   * through to the next field.
   */
  public int compareWith(BundleDescriptor other)
  {
    // A null argument is treated as sorting after this object.
    if (other == null) {
      return -1;
    }
    // The same instance is equal without reading any field.
    if (other == this) {
      return 0;
    }
    String thisName = getName();
    String otherName = other.getName();
    int result;
    // The reference test treats two names that are the same object, or both null, as a tie.
    if (thisName != otherName)
    {
      // A null name sorts before any non-null name, e.g. null against "alpha" returns -1.
      if (thisName == null) {
        return -1;
      }
      if (otherName == null) {
        return 1;
      }
      // String always implements Comparable, so String fields always take this branch; the
      // hash-code branch below is reached only for field types that don't.
      if ((thisName instanceof Comparable))
      {
        // Lexicographic by char: "alpha" against "beta" gives 'a' - 'b' = -1.
        result = ((Comparable)thisName).compareTo(otherName);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisName.equals(otherName))
      {
        // Unequal values are ordered by hash code. If the hash codes collide, the field counts as
        // tied and later fields decide.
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
    // Versions compare as text, not numerically: "1.10" against "1.9" first differs at '1' versus
    // '9', giving 49 - 57 = -8, so "1.10" sorts first.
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
    List<String> thisLabels = getLabels();
    List<String> otherLabels = other.getLabels();
    if (thisLabels != otherLabels)
    {
      if (thisLabels == null) {
        return -1;
      }
      if (otherLabels == null) {
        return 1;
      }
      // Taken only when the runtime list type implements Comparable; otherwise equal lists tie and
      // unequal ones fall to hash-code order.
      if ((thisLabels instanceof Comparable))
      {
        result = ((Comparable)thisLabels).compareTo(otherLabels);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisLabels.equals(otherLabels))
      {
        int thisHashCode = thisLabels.hashCode();
        int otherHashCode = otherLabels.hashCode();
        if (thisHashCode < otherHashCode) {
          return -1;
        }
        if (thisHashCode > otherHashCode) {
          return 1;
        }
      }
    }
    String thisId = getId();
    String otherId = other.getId();
    if (thisId != otherId)
    {
      if (thisId == null) {
        return -1;
      }
      if (otherId == null) {
        return 1;
      }
      if ((thisId instanceof Comparable))
      {
        result = ((Comparable)thisId).compareTo(otherId);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisId.equals(otherId))
      {
        int thisHashCode = thisId.hashCode();
        int otherHashCode = otherId.hashCode();
        if (thisHashCode < otherHashCode) {
          return -1;
        }
        if (thisHashCode > otherHashCode) {
          return 1;
        }
      }
    }
    // Config is compared the same way, using its own compareTo when its runtime type is
    // Comparable, and otherwise equals and hashCode.
    Listing thisConfig = getConfig();
    Listing otherConfig = other.getConfig();
    if (thisConfig != otherConfig)
    {
      if (thisConfig == null) {
        return -1;
      }
      if (otherConfig == null) {
        return 1;
      }
      if ((thisConfig instanceof Comparable))
      {
        result = ((Comparable)thisConfig).compareTo(otherConfig);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisConfig.equals(otherConfig))
      {
        int thisHashCode = thisConfig.hashCode();
        int otherHashCode = otherConfig.hashCode();
        if (thisHashCode < otherHashCode) {
          return -1;
        }
        if (thisHashCode > otherHashCode) {
          return 1;
        }
      }
    }
    // For the nested map, equal contents tie and unequal maps go by their hash codes.
    Map<String, Map<String, String>> thisProperties = getProperties();
    Map<String, Map<String, String>> otherProperties = other.getProperties();
    if (thisProperties != otherProperties)
    {
      if (thisProperties == null) {
        return -1;
      }
      if (otherProperties == null) {
        return 1;
      }
      if ((thisProperties instanceof Comparable))
      {
        result = ((Comparable)thisProperties).compareTo(otherProperties);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisProperties.equals(otherProperties))
      {
        int thisHashCode = thisProperties.hashCode();
        int otherHashCode = otherProperties.hashCode();
        if (thisHashCode < otherHashCode) {
          return -1;
        }
        if (thisHashCode > otherHashCode) {
          return 1;
        }
      }
    }
    String thisKind = getKind();
    String otherKind = other.getKind();
    if (thisKind != otherKind)
    {
      if (thisKind == null) {
        return -1;
      }
      if (otherKind == null) {
        return 1;
      }
      if ((thisKind instanceof Comparable))
      {
        result = ((Comparable)thisKind).compareTo(otherKind);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisKind.equals(otherKind))
      {
        int thisHashCode = thisKind.hashCode();
        int otherHashCode = otherKind.hashCode();
        if (thisHashCode < otherHashCode) {
          return -1;
        }
        if (thisHashCode > otherHashCode) {
          return 1;
        }
      }
    }
    // Parents is compared just like labels, and checksum after it is the last tie-breaker.
    List<String> thisParents = getParents();
    List<String> otherParents = other.getParents();
    if (thisParents != otherParents)
    {
      if (thisParents == null) {
        return -1;
      }
      if (otherParents == null) {
        return 1;
      }
      if ((thisParents instanceof Comparable))
      {
        result = ((Comparable)thisParents).compareTo(otherParents);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisParents.equals(otherParents))
      {
        int thisHashCode = thisParents.hashCode();
        int otherHashCode = otherParents.hashCode();
        if (thisHashCode < otherHashCode) {
          return -1;
        }
        if (thisHashCode > otherHashCode) {
          return 1;
        }
      }
    }
    String thisChecksum = getChecksum();
    String otherChecksum = other.getChecksum();
    if (thisChecksum != otherChecksum)
    {
      if (thisChecksum == null) {
        return -1;
      }
      if (otherChecksum == null) {
        return 1;
      }
      if ((thisChecksum instanceof Comparable))
      {
        result = ((Comparable)thisChecksum).compareTo(otherChecksum);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisChecksum.equals(otherChecksum))
      {
        int thisHashCode = thisChecksum.hashCode();
        int otherHashCode = otherChecksum.hashCode();
        if (thisHashCode < otherHashCode) {
          return -1;
        }
        if (thisHashCode > otherHashCode) {
          return 1;
        }
      }
    }
    // Reached when every field tied, which equals treats as equality.
    return 0;
  }
  
  /**
   * Stores the caller's reference, so changes made through it later alter comparisons and
   * hashCode.
   */
  public void setConfig(Listing config)
  {
    this.config = config;
  }
  
  public void setLabels(List<String> labels)
  {
    this.labels = labels;
  }
  
  public void setProperties(Map<String, Map<String, String>> properties)
  {
    this.properties = properties;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void setParents(List<String> parents)
  {
    this.parents = parents;
  }
  
  public String getVersion()
  {
    return this.version;
  }
  
  public void setVersion(String version)
  {
    this.version = version;
  }
  
  public List<String> getLabels()
  {
    return this.labels;
  }
  
  public void setId(String id)
  {
    this.id = id;
  }
  
  public String getId()
  {
    return this.id;
  }
  
  public void setKind(String kind)
  {
    this.kind = kind;
  }
  
  public Listing getConfig()
  {
    return this.config;
  }
  
  public void setChecksum(String checksum)
  {
    this.checksum = checksum;
  }
  
  public Map<String, Map<String, String>> getProperties()
  {
    return this.properties;
  }
  
  public String getKind()
  {
    return this.kind;
  }
  
  public List<String> getParents()
  {
    return this.parents;
  }
  
  public String getChecksum()
  {
    return this.checksum;
  }
  
  /**
   * The cast throws ClassCastException if other is not a BundleDescriptor. A null other passes the
   * cast and yields -1.
   */
  public int compareTo(Object other)
  {
    return compareWith((BundleDescriptor)other);
  }
  
  /**
   * Objects are equal when compareWith returns 0, which includes fields tied by matching hash
   * codes.
   */
  public boolean equals(Object object)
  {
    return (object == this) || (((object instanceof BundleDescriptor)) && (compareWith((BundleDescriptor)object) == 0));
  }
  
  public int hashCode()
  {
    // Null fields add 0, so a descriptor with only name "a" set hashes to 1 + 97 = 98. The int
    // addition wraps on overflow.
    return 1 + (getName() == null ? 0 : getName().hashCode()) + (getVersion() == null ? 0 : getVersion().hashCode()) + (getLabels() == null ? 0 : getLabels().hashCode()) + (getId() == null ? 0 : getId().hashCode()) + (getConfig() == null ? 0 : getConfig().hashCode()) + (getProperties() == null ? 0 : getProperties().hashCode()) + (getKind() == null ? 0 : getKind().hashCode()) + (getParents() == null ? 0 : getParents().hashCode()) + (getChecksum() == null ? 0 : getChecksum().hashCode());
  }
}
