/*
 * Holds a catalog entry of twenty-seven nullable fields, twenty-five String and two Integer, each
 * with a getter and a setter, and derives ordering, equality and hashing from all of them.
 * compareWith reads every field through its getter in one fixed order and returns at the first
 * field that differs. compareTo forwards to compareWith, and equals reports true exactly when
 * compareWith yields 0. hashCode sums per-field hashes over the same getters, so records that
 * compare as 0 hash alike. Every setter changes state that feeds ordering and hashing, so a record
 * must not be mutated while it sits in a sorted or hashed collection.
 */
package com.amazon.catalog;

/**
 * Implements the raw Comparable, so compareTo takes Object and the compiler cannot check the
 * argument type; sorting a collection that mixes in other types fails at the cast inside
 * compareTo. No constructor is declared, so the default one leaves every field null until a setter
 * runs.
 */
public class BookRecord implements Comparable {

    /**
     * First sort key: two records with different names are ordered by name alone, whatever the
     * other twenty-six fields hold.
     */
    private String name;
    private String title;
    private String description;
    /**
     * Boxed Integer, so it may be null and orders numerically (5 before 12), unlike the text
     * fields, which order character by character.
     */
    private Integer count;
    private String category;
    private String author;
    private String publisher;
    private String language;
    private String format;
    private String isbn;
    private String edition;
    private String series;
    private String volume;
    private String region;
    private String status;
    private String url;
    private String imageUrl;
    /**
     * Kept as plain text, so its order matches time order only if every value uses one fixed-width
     * layout; "9:00" sorts after "10:00" because '9' > '1'.
     */
    private String createdAt;
    private String updatedAt;
    private String token;
    private String locale;
    private String version;
    private String source;
    private String tag;
    private String note;
    /**
     * Second Integer field; it is compared twenty-sixth, so it only breaks ties among records
     * equal in the twenty-five fields before it.
     */
    private Integer rank;
    /**
     * Compared last, so it decides order only when all twenty-six other fields match.
     */
    private String key;

    /**
     * Read by both compareWith and hashCode; because the getters are public and not final, a
     * subclass overriding one changes ordering, equality and hashing together.
     */
    public String getKey() {
        return key;
    }

    // Compares field by field in declaration order; null sorts before non-null.
    public int compareWith(BookRecord rhs) {
        // Holds the latest compareTo result; it is returned only when nonzero, so a zero from one
        // field never ends the walk.
        int result;
        // A null argument sorts after this record, returning -1 rather than throwing; equals never
        // reaches this path because its instanceof test already screens out null.
        if (rhs == null) {
            return -1;
        }
        // Same instance: every field trivially matches, so all twenty-seven checks are skipped.
        if (rhs == this) {
            return 0;
        }
        // Values are read into Object variables so one block shape serves both String and Integer
        // fields; a and b are reused for each later field.
        Object a = getName();
        Object b = rhs.getName();
        // Reference test: when both values are null or the very same object, the field counts as
        // equal and control falls through to the next field without calling compareTo.
        if (a != b) {
            // Null on this side only, so this record sorts first: a null name here against "Alpha"
            // on rhs returns -1 and no later field is examined.
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            // Both String and Integer are Comparable, so this branch handles the fields declared
            // here; "Alpha" against "Beta" gives 'A' - 'B' = -1, returned at once. A zero result,
            // meaning equal text held in distinct objects, moves on to title.
            if (a instanceof Comparable) {
                result = ((Comparable) a).compareTo(b);
                if (result != 0) {
                    return result;
                }
            } else if (!a.equals(b)) {
                // Fallback for values that are not Comparable and not equal: they are ordered by
                // hash code, and equal hash codes fall through as if the field matched.
                int i = a.hashCode();
                int j = b.hashCode();
                if (i < j) {
                    return -1;
                }
                if (i > j) {
                    return 1;
                }
            }
        }
        // Title is consulted only when names tie, including when both are null; the block repeats
        // the name logic step for step.
        a = getTitle();
        b = rhs.getTitle();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof Comparable) {
                result = ((Comparable) a).compareTo(b);
                if (result != 0) {
                    return result;
                }
            } else if (!a.equals(b)) {
                int i = a.hashCode();
                int j = b.hashCode();
                if (i < j) {
                    return -1;
                }
                if (i > j) {
                    return 1;
                }
            }
        }
        // Description ties are common when both records leave it null; the reference test then
        // passes straight through to count.
        a = getDescription();
        b = rhs.getDescription();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof Comparable) {
                result = ((Comparable) a).compareTo(b);
                if (result != 0) {
                    return result;
                }
            } else if (!a.equals(b)) {
                int i = a.hashCode();
                int j = b.hashCode();
                if (i < j) {
                    return -1;
                }
                if (i > j) {
                    return 1;
                }
            }
        }
        // Count is an Integer, so compareTo is numeric: counts 5 and 12 give -1, whereas the same
        // digits held as Strings would put "12" before "5".
        a = getCount();
        b = rhs.getCount();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof Comparable) {
                result = ((Comparable) a).compareTo(b);
                if (result != 0) {
                    return result;
                }
            } else if (!a.equals(b)) {
                int i = a.hashCode();
                int j = b.hashCode();
                if (i < j) {
                    return -1;
                }
                if (i > j) {
                    return 1;
                }
            }
        }
        a = getCategory();
        b = rhs.getCategory();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof Comparable) {
                result = ((Comparable) a).compareTo(b);
                if (result != 0) {
                    return result;
                }
            } else if (!a.equals(b)) {
                int i = a.hashCode();
                int j = b.hashCode();
                if (i < j) {
                    return -1;
                }
                if (i > j) {
                    return 1;
                }
            }
        }
        // From here on each block differs only in its getter pair; to change the key order, move
        // whole blocks. hashCode needs no matching change because its sum does not depend on field
        // order.
        a = getAuthor();
        b = rhs.getAuthor();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof Comparable) {
                result = ((Comparable) a).compareTo(b);
                if (result != 0) {
                    return result;
                }
            } else if (!a.equals(b)) {
                int i = a.hashCode();
                int j = b.hashCode();
                if (i < j) {
                    return -1;
                }
                if (i > j) {
                    return 1;
                }
            }
        }
        a = getPublisher();
        b = rhs.getPublisher();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof Comparable) {
                result = ((Comparable) a).compareTo(b);
                if (result != 0) {
                    return result;
                }
            } else if (!a.equals(b)) {
                int i = a.hashCode();
                int j = b.hashCode();
                if (i < j) {
                    return -1;
                }
                if (i > j) {
                    return 1;
                }
            }
        }
        a = getLanguage();
        b = rhs.getLanguage();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof Comparable) {
                result = ((Comparable) a).compareTo(b);
                if (result != 0) {
                    return result;
                }
            } else if (!a.equals(b)) {
                int i = a.hashCode();
                int j = b.hashCode();
                if (i < j) {
                    return -1;
                }
                if (i > j) {
                    return 1;
                }
            }
        }
        a = getFormat();
        b = rhs.getFormat();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof Comparable) {
                result = ((Comparable) a).compareTo(b);
                if (result != 0) {
                    return result;
                }
            } else if (!a.equals(b)) {
                int i = a.hashCode();
                int j = b.hashCode();
                if (i < j) {
                    return -1;
                }
                if (i > j) {
                    return 1;
                }
            }
        }
        // ISBN text compares exactly, so two values differing only by hyphens or letter case are
        // unequal and may land apart in sorted order.
        a = getIsbn();
        b = rhs.getIsbn();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof Comparable) {
                result = ((Comparable) a).compareTo(b);
                if (result != 0) {
                    return result;
                }
            } else if (!a.equals(b)) {
                int i = a.hashCode();
                int j = b.hashCode();
                if (i < j) {
                    return -1;
                }
                if (i > j) {
                    return 1;
                }
            }
        }
        // Edition is text, so it orders lexicographically: "10" sorts before "9" because '1' <
        // '9'.
        a = getEdition();
        b = rhs.getEdition();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof Comparable) {
                result = ((Comparable) a).compareTo(b);
                if (result != 0) {
                    return result;
                }
            } else if (!a.equals(b)) {
                int i = a.hashCode();
                int j = b.hashCode();
                if (i < j) {
                    return -1;
                }
                if (i > j) {
                    return 1;
                }
            }
        }
        a = getSeries();
        b = rhs.getSeries();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof Comparable) {
                result = ((Comparable) a).compareTo(b);
                if (result != 0) {
                    return result;
                }
            } else if (!a.equals(b)) {
                int i = a.hashCode();
                int j = b.hashCode();
                if (i < j) {
                    return -1;
                }
                if (i > j) {
                    return 1;
                }
            }
        }
        // Volume follows the same text rule as edition, so "2" sorts after "10".
        a = getVolume();
        b = rhs.getVolume();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof Comparable) {
                result = ((Comparable) a).compareTo(b);
                if (result != 0) {
                    return result;
                }
            } else if (!a.equals(b)) {
                int i = a.hashCode();
                int j = b.hashCode();
                if (i < j) {
                    return -1;
                }
                if (i > j) {
                    return 1;
                }
            }
        }
        a = getRegion();
        b = rhs.getRegion();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof Comparable) {
                result = ((Comparable) a).compareTo(b);
                if (result != 0) {
                    return result;
                }
            } else if (!a.equals(b)) {
                int i = a.hashCode();
                int j = b.hashCode();
                if (i < j) {
                    return -1;
                }
                if (i > j) {
                    return 1;
                }
            }
        }
        a = getStatus();
        b = rhs.getStatus();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof Comparable) {
                result = ((Comparable) a).compareTo(b);
                if (result != 0) {
                    return result;
                }
            } else if (!a.equals(b)) {
                int i = a.hashCode();
                int j = b.hashCode();
                if (i < j) {
                    return -1;
                }
                if (i > j) {
                    return 1;
                }
            }
        }
        a = getUrl();
        b = rhs.getUrl();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof Comparable) {
                result = ((Comparable) a).compareTo(b);
                if (result != 0) {
                    return result;
                }
            } else if (!a.equals(b)) {
                int i = a.hashCode();
                int j = b.hashCode();
                if (i < j) {
                    return -1;
                }
                if (i > j) {
                    return 1;
                }
            }
        }
        a = getImageUrl();
        b = rhs.getImageUrl();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof Comparable) {
                result = ((Comparable) a).compareTo(b);
                if (result != 0) {
                    return result;
                }
            } else if (!a.equals(b)) {
                int i = a.hashCode();
                int j = b.hashCode();
                if (i < j) {
                    return -1;
                }
                if (i > j) {
                    return 1;
                }
            }
        }
        // Creation time is compared as raw text, with the same fixed-width caveat as the field it
        // reads.
        a = getCreatedAt();
        b = rhs.getCreatedAt();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof Comparable) {
                result = ((Comparable) a).compareTo(b);
                if (result != 0) {
                    return result;
                }
            } else if (!a.equals(b)) {
                int i = a.hashCode();
                int j = b.hashCode();
                if (i < j) {
                    return -1;
                }
                if (i > j) {
                    return 1;
                }
            }
        }
        a = getUpdatedAt();
        b = rhs.getUpdatedAt();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof Comparable) {
                result = ((Comparable) a).compareTo(b);
                if (result != 0) {
                    return result;
                }
            } else if (!a.equals(b)) {
                int i = a.hashCode();
                int j = b.hashCode();
                if (i < j) {
                    return -1;
                }
                if (i > j) {
                    return 1;
                }
            }
        }
        // Token takes part in ordering and equality like any other field, so two records differing
        // only in token are unequal and hash differently unless their token hashes collide.
        a = getToken();
        b = rhs.getToken();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof Comparable) {
                result = ((Comparable) a).compareTo(b);
                if (result != 0) {
                    return result;
                }
            } else if (!a.equals(b)) {
                int i = a.hashCode();
                int j = b.hashCode();
                if (i < j) {
                    return -1;
                }
                if (i > j) {
                    return 1;
                }
            }
        }
        a = getLocale();
        b = rhs.getLocale();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof Comparable) {
                result = ((Comparable) a).compareTo(b);
                if (result != 0) {
                    return result;
                }
            } else if (!a.equals(b)) {
                int i = a.hashCode();
                int j = b.hashCode();
                if (i < j) {
                    return -1;
                }
                if (i > j) {
                    return 1;
                }
            }
        }
        a = getVersion();
        b = rhs.getVersion();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof Comparable) {
                result = ((Comparable) a).compareTo(b);
                if (result != 0) {
                    return result;
                }
            } else if (!a.equals(b)) {
                int i = a.hashCode();
                int j = b.hashCode();
                if (i < j) {
                    return -1;
                }
                if (i > j) {
                    return 1;
                }
            }
        }
        a = getSource();
        b = rhs.getSource();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof Comparable) {
                result = ((Comparable) a).compareTo(b);
                if (result != 0) {
                    return result;
                }
            } else if (!a.equals(b)) {
                int i = a.hashCode();
                int j = b.hashCode();
                if (i < j) {
                    return -1;
                }
                if (i > j) {
                    return 1;
                }
            }
        }
        a = getTag();
        b = rhs.getTag();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof Comparable) {
                result = ((Comparable) a).compareTo(b);
                if (result != 0) {
                    return result;
                }
            } else if (!a.equals(b)) {
                int i = a.hashCode();
                int j = b.hashCode();
                if (i < j) {
                    return -1;
                }
                if (i > j) {
                    return 1;
                }
            }
        }
        a = getNote();
        b = rhs.getNote();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof Comparable) {
                result = ((Comparable) a).compareTo(b);
                if (result != 0) {
                    return result;
                }
            } else if (!a.equals(b)) {
                int i = a.hashCode();
                int j = b.hashCode();
                if (i < j) {
                    return -1;
                }
                if (i > j) {
                    return 1;
                }
            }
        }
        // Numeric comparison again; a null rank sorts before any value, so null against 0 returns
        // -1.
        a = getRank();
        b = rhs.getRank();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof Comparable) {
                result = ((Comparable) a).compareTo(b);
                if (result != 0) {
                    return result;
                }
            } else if (!a.equals(b)) {
                int i = a.hashCode();
                int j = b.hashCode();
                if (i < j) {
                    return -1;
                }
                if (i > j) {
                    return 1;
                }
            }
        }
        // Final tiebreak; when keys also match or are both null, the loop of blocks has found no
        // difference.
        a = getKey();
        b = rhs.getKey();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            if (a instanceof Comparable) {
                result = ((Comparable) a).compareTo(b);
                if (result != 0) {
                    return result;
                }
            } else if (!a.equals(b)) {
                int i = a.hashCode();
                int j = b.hashCode();
                if (i < j) {
                    return -1;
                }
                if (i > j) {
                    return 1;
                }
            }
        }
        // Reached only when every field pair was both null, the same reference or compareTo-equal,
        // which is the sole case where equals answers true.
        return 0;
    }

    public String getName() {
        return name;
    }

    /**
     * Changes a value read by compareWith and hashCode; doing so on a record already inside a
     * HashSet or TreeSet leaves it filed under its old hash or position.
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * Name is the primary sort key, so changing it can move the record to any position in a sorted
     * order.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Rank only matters for ordering when the first twenty-five fields tie, but it always feeds
     * hashCode.
     */
    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Bridges the raw Comparable contract: an argument of another type throws ClassCastException
     * at the cast, while null passes the cast and gets -1 from compareWith.
     */
    @Override
    public int compareTo(Object o) {
        return compareWith((BookRecord)o);
    }

    public Integer getCount() {
        return count;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Equality means compareWith returns 0; for String and Integer, compareTo is 0 exactly when
     * equals holds, so this matches field-by-field equals across all twenty-seven fields. A null
     * or foreign-type argument fails instanceof and yields false.
     */
    @Override
    public boolean equals(Object x) {
        if (x == this) return true;
        if (x instanceof BookRecord) {
            return compareWith((BookRecord) x) == 0;
        }
        return false;
    }

    public String getAuthor() {
        return author;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Starts at 1 and adds each field's hash, 0 for null: an all-null record hashes to 1, and one
     * with only name "a" hashes to 1 + 97 = 98. Additions wrap silently on int overflow. Because
     * the sum ignores which field a value sits in, swapping the values of two String fields leaves
     * the hash unchanged while equals says false, an ordinary collision. Equal records always
     * produce equal sums.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = result + (getName() == null ? 0 : getName().hashCode());
        result = result + (getTitle() == null ? 0 : getTitle().hashCode());
        result = result + (getDescription() == null ? 0 : getDescription().hashCode());
        // Integer.hashCode is the int value itself, so a count of 5 adds 5 and a count of -1
        // subtracts one.
        result = result + (getCount() == null ? 0 : getCount().hashCode());
        result = result + (getCategory() == null ? 0 : getCategory().hashCode());
        result = result + (getAuthor() == null ? 0 : getAuthor().hashCode());
        result = result + (getPublisher() == null ? 0 : getPublisher().hashCode());
        result = result + (getLanguage() == null ? 0 : getLanguage().hashCode());
        result = result + (getFormat() == null ? 0 : getFormat().hashCode());
        result = result + (getIsbn() == null ? 0 : getIsbn().hashCode());
        result = result + (getEdition() == null ? 0 : getEdition().hashCode());
        result = result + (getSeries() == null ? 0 : getSeries().hashCode());
        result = result + (getVolume() == null ? 0 : getVolume().hashCode());
        result = result + (getRegion() == null ? 0 : getRegion().hashCode());
        result = result + (getStatus() == null ? 0 : getStatus().hashCode());
        result = result + (getUrl() == null ? 0 : getUrl().hashCode());
        result = result + (getImageUrl() == null ? 0 : getImageUrl().hashCode());
        result = result + (getCreatedAt() == null ? 0 : getCreatedAt().hashCode());
        result = result + (getUpdatedAt() == null ? 0 : getUpdatedAt().hashCode());
        result = result + (getToken() == null ? 0 : getToken().hashCode());
        result = result + (getLocale() == null ? 0 : getLocale().hashCode());
        result = result + (getVersion() == null ? 0 : getVersion().hashCode());
        result = result + (getSource() == null ? 0 : getSource().hashCode());
        result = result + (getTag() == null ? 0 : getTag().hashCode());
        result = result + (getNote() == null ? 0 : getNote().hashCode());
        // Rank adds its int value the same way as count, so rank 3 and count 3 contribute
        // identically.
        result = result + (getRank() == null ? 0 : getRank().hashCode());
        result = result + (getKey() == null ? 0 : getKey().hashCode());
        // The result is recomputed on each call, so it tracks the current field values rather than
        // those at insertion time.
        return result;
    }

    public String getFormat() {
        return format;
    }

    /**
     * Returned as stored; no normalization happens on read or write, so comparison sees the exact
     * text a setter supplied.
     */
    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getSeries() {
        return series;
    }

    /**
     * Behaves like the other setters despite the differently named parameter; series is the
     * twelfth field compared.
     */
    public void setSeries(String value) {
        series = value;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Status is the fifteenth field compared, so changing it reorders a record only among those
     * matching its first fourteen fields.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Stored as given with no parsing or format check, so ordering follows the raw characters.
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getToken() {
        return token;
    }

    /**
     * The value is kept as supplied and feeds equals and hashCode like every other field.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Key is the last tiebreak in compareWith and the last term of hashCode, so a new key reorders
     * the record only among otherwise identical records, yet usually changes its hash.
     */
    public void setKey(String value) {
        key = value;
    }

    /**
     * Read by compareWith as the twenty-sixth field and by hashCode; the boxed value may be null,
     * which sorts lowest and hashes as 0.
     */
    public Integer getRank() {
        return rank;
    }
}
