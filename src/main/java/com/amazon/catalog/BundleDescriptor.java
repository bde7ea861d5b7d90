package com.amazon.catalog;

import java.util.List;
import java.util.Map;

public class BundleDescriptor
  implements Comparable
{
  private String name;
  private String version;
  private List<String> tags;
  private String locale;
  private Listing config;
  private Map<String, Map<String, String>> mapping;
  private String type;
  private List<String> paths;
  private String checksum;
  
  public int compareWith(BundleDescriptor other)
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
    List<String> thisTags = getTags();
    List<String> otherTags = other.getTags();
    if (thisTags != otherTags)
    {
      if (thisTags == null) {
        return -1;
      }
      if (otherTags == null) {
        return 1;
      }
      if ((thisTags instanceof Comparable))
      {
        result = ((Comparable)thisTags).compareTo(otherTags);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisTags.equals(otherTags))
      {
        int thisHashCode = thisTags.hashCode();
        int otherHashCode = otherTags.hashCode();
        if (thisHashCode < otherHashCode) {
          return -1;
        }
        if (thisHashCode > otherHashCode) {
          return 1;
        }
      }
    }
    String thisLocale = getLocale();
    String otherLocale = other.getLocale();
    if (thisLocale != otherLocale)
    {
      if (thisLocale == null) {
        return -1;
      }
      if (otherLocale == null) {
        return 1;
      }
      if ((thisLocale instanceof Comparable))
      {
        result = ((Comparable)thisLocale).compareTo(otherLocale);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisLocale.equals(otherLocale))
      {
        int thisHashCode = thisLocale.hashCode();
        int otherHashCode = otherLocale.hashCode();
        if (thisHashCode < otherHashCode) {
          return -1;
        }
        if (thisHashCode > otherHashCode) {
          return 1;
        }
      }
    }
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
    Map<String, Map<String, String>> thisMapping = getMapping();
    Map<String, Map<String, String>> otherMapping = other.getMapping();
    if (thisMapping != otherMapping)
    {
      if (thisMapping == null) {
        return -1;
      }
      if (otherMapping == null) {
        return 1;
      }
      if ((thisMapping instanceof Comparable))
      {
        result = ((Comparable)thisMapping).compareTo(otherMapping);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisMapping.equals(otherMapping))
      {
        int thisHashCode = thisMapping.hashCode();
        int otherHashCode = otherMapping.hashCode();
        if (thisHashCode < otherHashCode) {
          return -1;
        }
        if (thisHashCode > otherHashCode) {
          return 1;
        }
      }
    }
    String thisType = getType();
    String otherType = other.getType();
    if (thisType != otherType)
    {
      if (thisType == null) {
        return -1;
      }
      if (otherType == null) {
        return 1;
      }
      if ((thisType instanceof Comparable))
      {
        result = ((Comparable)thisType).compareTo(otherType);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisType.equals(otherType))
      {
        int thisHashCode = thisType.hashCode();
        int otherHashCode = otherType.hashCode();
        if (thisHashCode < otherHashCode) {
          return -1;
        }
        if (thisHashCode > otherHashCode) {
          return 1;
        }
      }
    }
    List<String> thisPaths = getPaths();
    List<String> otherPaths = other.getPaths();
    if (thisPaths != otherPaths)
    {
      if (thisPaths == null) {
        return -1;
      }
      if (otherPaths == null) {
        return 1;
      }
      if ((thisPaths instanceof Comparable))
      {
        result = ((Comparable)thisPaths).compareTo(otherPaths);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisPaths.equals(otherPaths))
      {
        int thisHashCode = thisPaths.hashCode();
        int otherHashCode = otherPaths.hashCode();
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
    return 0;
  }
  
  public void setConfig(Listing config)
  {
    this.config = config;
  }
  
  public void setTags(List<String> tags)
  {
    this.tags = tags;
  }
  
  public void setMapping(Map<String, Map<String, String>> mapping)
  {
    this.mapping = mapping;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void setPaths(List<String> paths)
  {
    this.paths = paths;
  }
  
  public String getVersion()
  {
    return this.version;
  }
  
  public void setVersion(String version)
  {
    this.version = version;
  }
  
  public List<String> getTags()
  {
    return this.tags;
  }
  
  public void setLocale(String locale)
  {
    this.locale = locale;
  }
  
  public String getLocale()
  {
    return this.locale;
  }
  
  public void setType(String type)
  {
    this.type = type;
  }
  
  public Listing getConfig()
  {
    return this.config;
  }
  
  public void setChecksum(String checksum)
  {
    this.checksum = checksum;
  }
  
  public Map<String, Map<String, String>> getMapping()
  {
    return this.mapping;
  }
  
  public String getType()
  {
    return this.type;
  }
  
  public List<String> getPaths()
  {
    return this.paths;
  }
  
  public String getChecksum()
  {
    return this.checksum;
  }
  
  public int compareTo(Object other)
  {
    return compareWith((BundleDescriptor)other);
  }
  
  public boolean equals(Object object)
  {
    return (object == this) || (((object instanceof BundleDescriptor)) && (compareWith((BundleDescriptor)object) == 0));
  }
  
  public int hashCode()
  {
    return 1 + (getName() == null ? 0 : getName().hashCode()) + (getVersion() == null ? 0 : getVersion().hashCode()) + (getTags() == null ? 0 : getTags().hashCode()) + (getLocale() == null ? 0 : getLocale().hashCode()) + (getConfig() == null ? 0 : getConfig().hashCode()) + (getMapping() == null ? 0 : getMapping().hashCode()) + (getType() == null ? 0 : getType().hashCode()) + (getPaths() == null ? 0 : getPaths().hashCode()) + (getChecksum() == null ? 0 : getChecksum().hashCode());
  }
}
