/*
 * Holds nine nullable attributes of a listing and gives them a field-by-field ordering.
 * compareWith walks title, subtitle, label, category, owner, url, size, length and settings in
 * that order, and returns at the first field that differs, so earlier fields outrank later ones.
 * compareTo and equals both delegate to compareWith, so two listings are equal exactly when every
 * field ties under that ordering. hashCode sums the field hash codes, and the category field uses
 * Manifest's own ordering and hash. All state is set through plain setters with no validation.
 */
package com.amazon.catalog;

public class Listing
  implements Comparable
{
  private String title;
  private String subtitle;
  private String label;
  private Manifest category;
  private DataRecord owner;
  private String url;
  private Long size;
  private Long length;
  private BookRecord settings;
  
  /**
   * Orders this listing against another by comparing fields in declaration order and returning the
   * first nonzero result; a null argument sorts after this listing, giving -1. Within a field a
   * null value sorts before a non-null one, so a listing with no title returns -1 against one
   * titled "A" whatever its later fields hold.
   */
  public int compareWith(Listing other)
  {
    if (other == null) {
      return -1;
    }
    // The same instance ties at once, without reading any field.
    if (other == this) {
      return 0;
    }
    String thisTitle = getTitle();
    String otherTitle = other.getTitle();
    int result;
    // Reference equality covers both-null and shared values; these count as a tie and fall through
    // to the next field.
    if (thisTitle != otherTitle)
    {
      if (thisTitle == null) {
        return -1;
      }
      if (otherTitle == null) {
        return 1;
      }
      // String is always Comparable, so titles compare lexicographically, e.g. "Apple" against
      // "Banana" gives a negative result; a zero result moves on to subtitle.
      if ((thisTitle instanceof Comparable))
      {
        result = ((Comparable)thisTitle).compareTo(otherTitle);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisTitle.equals(otherTitle))
      {
        // Reached only for a value that is not Comparable: unequal values are ordered by hash
        // code, and if the two hashes collide the field counts as a tie and comparison goes on to
        // the next field.
        int thisHashCode = thisTitle.hashCode();
        int otherHashCode = otherTitle.hashCode();
        if (thisHashCode < otherHashCode) {
          return -1;
        }
        if (thisHashCode > otherHashCode) {
          return 1;
        }
      }
    }
    String thisSubtitle = getSubtitle();
    String otherSubtitle = other.getSubtitle();
    if (thisSubtitle != otherSubtitle)
    {
      if (thisSubtitle == null) {
        return -1;
      }
      if (otherSubtitle == null) {
        return 1;
      }
      if ((thisSubtitle instanceof Comparable))
      {
        result = ((Comparable)thisSubtitle).compareTo(otherSubtitle);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisSubtitle.equals(otherSubtitle))
      {
        int thisHashCode = thisSubtitle.hashCode();
        int otherHashCode = otherSubtitle.hashCode();
        if (thisHashCode < otherHashCode) {
          return -1;
        }
        if (thisHashCode > otherHashCode) {
          return 1;
        }
      }
    }
    String thisLabel = getLabel();
    String otherLabel = other.getLabel();
    if (thisLabel != otherLabel)
    {
      if (thisLabel == null) {
        return -1;
      }
      if (otherLabel == null) {
        return 1;
      }
      if ((thisLabel instanceof Comparable))
      {
        result = ((Comparable)thisLabel).compareTo(otherLabel);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisLabel.equals(otherLabel))
      {
        int thisHashCode = thisLabel.hashCode();
        int otherHashCode = otherLabel.hashCode();
        if (thisHashCode < otherHashCode) {
          return -1;
        }
        if (thisHashCode > otherHashCode) {
          return 1;
        }
      }
    }
    // Manifest implements Comparable, so categories are ordered by Manifest.compareWith (name,
    // entries, then version) rather than by hash.
    Manifest thisCategory = getCategory();
    Manifest otherCategory = other.getCategory();
    if (thisCategory != otherCategory)
    {
      if (thisCategory == null) {
        return -1;
      }
      if (otherCategory == null) {
        return 1;
      }
      if ((thisCategory instanceof Comparable))
      {
        result = ((Comparable)thisCategory).compareTo(otherCategory);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisCategory.equals(otherCategory))
      {
        int thisHashCode = thisCategory.hashCode();
        int otherHashCode = otherCategory.hashCode();
        if (thisHashCode < otherHashCode) {
          return -1;
        }
        if (thisHashCode > otherHashCode) {
          return 1;
        }
      }
    }
    // Whether owners go through compareTo or through the equals and hash fallback depends on the
    // runtime type of the value, checked on every comparison.
    DataRecord thisOwner = getOwner();
    DataRecord otherOwner = other.getOwner();
    if (thisOwner != otherOwner)
    {
      if (thisOwner == null) {
        return -1;
      }
      if (otherOwner == null) {
        return 1;
      }
      if ((thisOwner instanceof Comparable))
      {
        result = ((Comparable)thisOwner).compareTo(otherOwner);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisOwner.equals(otherOwner))
      {
        int thisHashCode = thisOwner.hashCode();
        int otherHashCode = otherOwner.hashCode();
        if (thisHashCode < otherHashCode) {
          return -1;
        }
        if (thisHashCode > otherHashCode) {
          return 1;
        }
      }
    }
    String thisUrl = getUrl();
    String otherUrl = other.getUrl();
    if (thisUrl != otherUrl)
    {
      if (thisUrl == null) {
        return -1;
      }
      if (otherUrl == null) {
        return 1;
      }
      if ((thisUrl instanceof Comparable))
      {
        result = ((Comparable)thisUrl).compareTo(otherUrl);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisUrl.equals(otherUrl))
      {
        int thisHashCode = thisUrl.hashCode();
        int otherHashCode = otherUrl.hashCode();
        if (thisHashCode < otherHashCode) {
          return -1;
        }
        if (thisHashCode > otherHashCode) {
          return 1;
        }
      }
    }
    // Long compares numerically, so a size of 10 sorts before 200; two distinct boxed instances
    // holding the same value pass the reference check but get 0 from compareTo and fall through.
    Long thisSize = getSize();
    Long otherSize = other.getSize();
    if (thisSize != otherSize)
    {
      if (thisSize == null) {
        return -1;
      }
      if (otherSize == null) {
        return 1;
      }
      if ((thisSize instanceof Comparable))
      {
        result = ((Comparable)thisSize).compareTo(otherSize);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisSize.equals(otherSize))
      {
        int thisHashCode = thisSize.hashCode();
        int otherHashCode = otherSize.hashCode();
        if (thisHashCode < otherHashCode) {
          return -1;
        }
        if (thisHashCode > otherHashCode) {
          return 1;
        }
      }
    }
    Long thisLength = getLength();
    Long otherLength = other.getLength();
    if (thisLength != otherLength)
    {
      if (thisLength == null) {
        return -1;
      }
      if (otherLength == null) {
        return 1;
      }
      if ((thisLength instanceof Comparable))
      {
        result = ((Comparable)thisLength).compareTo(otherLength);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisLength.equals(otherLength))
      {
        int thisHashCode = thisLength.hashCode();
        int otherHashCode = otherLength.hashCode();
        if (thisHashCode < otherHashCode) {
          return -1;
        }
        if (thisHashCode > otherHashCode) {
          return 1;
        }
      }
    }
    // Settings is the last tiebreaker; as with owner, the path taken depends on whether the value
    // is Comparable at runtime.
    BookRecord thisSettings = getSettings();
    BookRecord otherSettings = other.getSettings();
    if (thisSettings != otherSettings)
    {
      if (thisSettings == null) {
        return -1;
      }
      if (otherSettings == null) {
        return 1;
      }
      if ((thisSettings instanceof Comparable))
      {
        result = ((Comparable)thisSettings).compareTo(otherSettings);
        if (result != 0) {
          return result;
        }
      }
      else if (!thisSettings.equals(otherSettings))
      {
        int thisHashCode = thisSettings.hashCode();
        int otherHashCode = otherSettings.hashCode();
        if (thisHashCode < otherHashCode) {
          return -1;
        }
        if (thisHashCode > otherHashCode) {
          return 1;
        }
      }
    }
    // Every field tied, which is the result equals relies on to report equality.
    return 0;
  }
  
  public String getTitle()
  {
    return this.title;
  }
  
  public void setOwner(DataRecord owner)
  {
    this.owner = owner;
  }
  
  public void setCategory(Manifest category)
  {
    this.category = category;
  }
  
  public void setSettings(BookRecord settings)
  {
    this.settings = settings;
  }
  
  public void setSize(Long size)
  {
    this.size = size;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  public String getSubtitle()
  {
    return this.subtitle;
  }
  
  public void setLength(Long length)
  {
    this.length = length;
  }
  
  public void setSubtitle(String subtitle)
  {
    this.subtitle = subtitle;
  }
  
  public String getLabel()
  {
    return this.label;
  }
  
  public void setLabel(String label)
  {
    this.label = label;
  }
  
  /**
   * The cast is unchecked, so a non-Listing argument throws ClassCastException, while a null
   * argument reaches compareWith and yields -1.
   */
  public int compareTo(Object other)
  {
    return compareWith((Listing)other);
  }
  
  public Manifest getCategory()
  {
    return this.category;
  }
  
  public void setUrl(String url)
  {
    this.url = url;
  }
  
  public DataRecord getOwner()
  {
    return this.owner;
  }
  
  /**
   * Equality is defined by the ordering: true only for a Listing whose compareWith result is 0,
   * which keeps it consistent with compareTo.
   */
  public boolean equals(Object object)
  {
    return (object == this) || (((object instanceof Listing)) && (compareWith((Listing)object) == 0));
  }
  
  public String getUrl()
  {
    return this.url;
  }
  
  public Long getSize()
  {
    return this.size;
  }
  
  public Long getLength()
  {
    return this.length;
  }
  
  /**
   * Adds 1 to the sum of the non-null field hashes, with null fields adding 0, and int addition
   * wraps on overflow. A sum ignores position, so title "a" with subtitle "b" hashes the same as
   * title "b" with subtitle "a", though the two listings are unequal.
   */
  public int hashCode()
  {
    return 1 + (getTitle() == null ? 0 : getTitle().hashCode()) + (getSubtitle() == null ? 0 : getSubtitle().hashCode()) + (getLabel() == null ? 0 : getLabel().hashCode()) + (getCategory() == null ? 0 : getCategory().hashCode()) + (getOwner() == null ? 0 : getOwner().hashCode()) + (getUrl() == null ? 0 : getUrl().hashCode()) + (getSize() == null ? 0 : getSize().hashCode()) + (getLength() == null ? 0 : getLength().hashCode()) + (getSettings() == null ? 0 : getSettings().hashCode());
  }
  
  public BookRecord getSettings()
  {
    return this.settings;
  }
}
