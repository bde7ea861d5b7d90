/*
 * A mutable record of nineteen nullable String, Double and Integer fields, each with a getter and
 * setter, that defines its own total order, equality and hash. compareItems walks the fields in
 * declaration order from label to extra and returns at the first field that differs. compareTo and
 * equals both delegate to it, so two records are equal exactly when that walk finds no difference.
 * hashCode sums the same nineteen fields so that equal records hash alike. Every field stays
 * settable, so a record's order and hash change whenever a setter runs.
 */
package com.amazon.catalog;

public class DataRecord implements Comparable{
   
	/**
	 * Each field starts as null and is read by compareItems, equals and hashCode. Adding a field
	 * means extending all three, or records that differ only in the new field will compare and
	 * hash alike.
	 */
	private String label;
	private Double weight;
	private Double score;
	private String category;
	private String region;
	private Double ratio;
	private String tag;
	private Integer rank;
	private Double bonus;
	private String code;
	private String kind;
	private Double limit;
	private Double cap;
	private String note;
	private String memo;
	private Integer level;
	private Integer slot;
	private Integer index;
	private String extra;
	
	// Compares field by field; null values sort first, non-comparable values fall back to their hash codes.
	public int compareItems(DataRecord other) {
		
		// local and foreign are typed Object so that the same null, identity and Comparable steps
		// serve every field type; result holds each compareTo or hash-code outcome.
		int result;
		Object local;
		Object foreign;

		// A null argument orders after this record: compareItems(null) returns -1, and so does
		// compareTo(null), because casting null in compareTo succeeds and passes it through.
		if (other == null) {
			return -1;
		}
		else if (other == this) {
			return 0;
		}
		
		// label decides first, and each later field is consulted only when all earlier ones
		// compare equal. The first nonzero result is returned unchanged, so for Strings it may be
		// any int that String.compareTo produces, not just -1 or 1.
		local = this.getLabel();
		foreign = other.getLabel();
		// This is reference inequality, not equals. Both null, or the same object, skips the
		// field; two distinct but equal Strings go on to compareTo, which returns 0 and falls
		// through to the next field.
		if (local != foreign) {
			
			// Example: this label null and other label "a" gives -1, the reverse gives 1, and both
			// null moves on to weight.
			if (local == null) {
				return -1;
			}
			else if (foreign == null) {
				return 1;
			}
			
			// String, Double and Integer all implement Comparable, so the declared fields are
			// ordered by compareTo here.
			if (local instanceof Comparable) {
				result = ((Comparable) local).compareTo((Object) foreign);
				if (result != 0) {
					return result;
				}
			} 
			else if (!local.equals((Object) foreign)) {
				result = local.hashCode();
				if (result < foreign.hashCode()) {
					return -1;
				}
				else if (result > foreign.hashCode()) {
					return 1;
				}
			}
		}
		// Example: both labels "a", weights 1.5 and 2.0. Double.compareTo returns -1, which is
		// returned at once, and score and every later field are never read.
		local = this.getWeight();
		foreign = other.getWeight();
		if (local != foreign) {
			
			if (local == null) {
				return -1;
			}
			else if (foreign == null) {
				return 1;
			}
			
			if (local instanceof Comparable) {
				result = ((Comparable) local).compareTo((Object) foreign);
				if (result != 0) {
					return result;
				}
			} 
			else if (!local.equals((Object) foreign)) {
				result = local.hashCode();
				if (result < foreign.hashCode()) {
					return -1;
				}
				else if (result > foreign.hashCode()) {
					return 1;
				}
			}
		}
		// Double.compareTo orders -0.0 below 0.0 and treats NaN as equal to itself and greater
		// than every other value, including positive infinity.
		local = this.getScore();
		foreign = other.getScore();
		if (local != foreign) {
			
			if (local == null) {
				return -1;
			}
			else if (foreign == null) {
				return 1;
			}
			
			if (local instanceof Comparable) {
				result = ((Comparable) local).compareTo((Object) foreign);
				if (result != 0) {
					return result;
				}
			} 
			else if (!local.equals((Object) foreign)) {
				result = local.hashCode();
				if (result < foreign.hashCode()) {
					return -1;
				}
				else if (result > foreign.hashCode()) {
					return 1;
				}
			}
		}
		local = this.getCategory();
		foreign = other.getCategory();
		if (local != foreign) {
			
			if (local == null) {
				return -1;
			}
			else if (foreign == null) {
				return 1;
			}
			
			if (local instanceof Comparable) {
				result = ((Comparable) local).compareTo((Object) foreign);
				if (result != 0) {
					return result;
				}
			} 
			else if (!local.equals((Object) foreign)) {
				result = local.hashCode();
				if (result < foreign.hashCode()) {
					return -1;
				}
				else if (result > foreign.hashCode()) {
					return 1;
				}
			}
		}
		local = this.getRegion();
		foreign = other.getRegion();
		if (local != foreign) {
			
			if (local == null) {
				return -1;
			}
			else if (foreign == null) {
				return 1;
			}
			
			if (local instanceof Comparable) {
				result = ((Comparable) local).compareTo((Object) foreign);
				if (result != 0) {
					return result;
				}
			} 
			else if (!local.equals((Object) foreign)) {
				result = local.hashCode();
				if (result < foreign.hashCode()) {
					return -1;
				}
				else if (result > foreign.hashCode()) {
					return 1;
				}
			}
		}
		local = this.getRatio();
		foreign = other.getRatio();
		if (local != foreign) {
			
			if (local == null) {
				return -1;
			}
			else if (foreign == null) {
				return 1;
			}
			
			if (local instanceof Comparable) {
				result = ((Comparable) local).compareTo((Object) foreign);
				if (result != 0) {
					return result;
				}
			} 
			else if (!local.equals((Object) foreign)) {
				result = local.hashCode();
				if (result < foreign.hashCode()) {
					return -1;
				}
				else if (result > foreign.hashCode()) {
					return 1;
				}
			}
		}
		local = this.getTag();
		foreign = other.getTag();
		if (local != foreign) {
			
			if (local == null) {
				return -1;
			}
			else if (foreign == null) {
				return 1;
			}
			
			if (local instanceof Comparable) {
				result = ((Comparable) local).compareTo((Object) foreign);
				if (result != 0) {
					return result;
				}
			} 
			else if (!local.equals((Object) foreign)) {
				result = local.hashCode();
				if (result < foreign.hashCode()) {
					return -1;
				}
				else if (result > foreign.hashCode()) {
					return 1;
				}
			}
		}
		// Integer fields compare numerically, so rank 2 sorts before rank 10, unlike their string
		// forms "2" and "10".
		local = this.getRank();
		foreign = other.getRank();
		if (local != foreign) {
			
			if (local == null) {
				return -1;
			}
			else if (foreign == null) {
				return 1;
			}
			
			if (local instanceof Comparable) {
				result = ((Comparable) local).compareTo((Object) foreign);
				if (result != 0) {
					return result;
				}
			} 
			else if (!local.equals((Object) foreign)) {
				result = local.hashCode();
				if (result < foreign.hashCode()) {
					return -1;
				}
				else if (result > foreign.hashCode()) {
					return 1;
				}
			}
		}
		local = this.getBonus();
		foreign = other.getBonus();
		if (local != foreign) {
			
			if (local == null) {
				return -1;
			}
			else if (foreign == null) {
				return 1;
			}
			
			if (local instanceof Comparable) {
				result = ((Comparable) local).compareTo((Object) foreign);
				if (result != 0) {
					return result;
				}
			} 
			else if (!local.equals((Object) foreign)) {
				result = local.hashCode();
				if (result < foreign.hashCode()) {
					return -1;
				}
				else if (result > foreign.hashCode()) {
					return 1;
				}
			}
		}
		local = this.getCode();
		foreign = other.getCode();
		if (local != foreign) {
			
			if (local == null) {
				return -1;
			}
			else if (foreign == null) {
				return 1;
			}
			
			if (local instanceof Comparable) {
				result = ((Comparable) local).compareTo((Object) foreign);
				if (result != 0) {
					return result;
				}
			} 
			else if (!local.equals((Object) foreign)) {
				result = local.hashCode();
				if (result < foreign.hashCode()) {
					return -1;
				}
				else if (result > foreign.hashCode()) {
					return 1;
				}
			}
		}
		local = this.getKind();
		foreign = other.getKind();
		if (local != foreign) {
			
			if (local == null) {
				return -1;
			}
			else if (foreign == null) {
				return 1;
			}
			
			if (local instanceof Comparable) {
				result = ((Comparable) local).compareTo((Object) foreign);
				if (result != 0) {
					return result;
				}
			} 
			else if (!local.equals((Object) foreign)) {
				result = local.hashCode();
				if (result < foreign.hashCode()) {
					return -1;
				}
				else if (result > foreign.hashCode()) {
					return 1;
				}
			}
		}
		local = this.getLimit();
		foreign = other.getLimit();
		if (local != foreign) {
			
			if (local == null) {
				return -1;
			}
			else if (foreign == null) {
				return 1;
			}
			
			if (local instanceof Comparable) {
				result = ((Comparable) local).compareTo((Object) foreign);
				if (result != 0) {
					return result;
				}
			} 
			else if (!local.equals((Object) foreign)) {
				result = local.hashCode();
				if (result < foreign.hashCode()) {
					return -1;
				}
				else if (result > foreign.hashCode()) {
					return 1;
				}
			}
		}
		local = this.getCap();
		foreign = other.getCap();
		if (local != foreign) {
			
			if (local == null) {
				return -1;
			}
			else if (foreign == null) {
				return 1;
			}
			
			if (local instanceof Comparable) {
				result = ((Comparable) local).compareTo((Object) foreign);
				if (result != 0) {
					return result;
				}
			} 
			else if (!local.equals((Object) foreign)) {
				result = local.hashCode();
				if (result < foreign.hashCode()) {
					return -1;
				}
				else if (result > foreign.hashCode()) {
					return 1;
				}
			}
		}
		local = this.getNote();
		foreign = other.getNote();
		if (local != foreign) {
			
			if (local == null) {
				return -1;
			}
			else if (foreign == null) {
				return 1;
			}
			
			if (local instanceof Comparable) {
				result = ((Comparable) local).compareTo((Object) foreign);
				if (result != 0) {
					return result;
				}
			} 
			else if (!local.equals((Object) foreign)) {
				result = local.hashCode();
				if (result < foreign.hashCode()) {
					return -1;
				}
				else if (result > foreign.hashCode()) {
					return 1;
				}
			}
		}
		local = this.getMemo();
		foreign = other.getMemo();
		if (local != foreign) {
			
			if (local == null) {
				return -1;
			}
			else if (foreign == null) {
				return 1;
			}
			
			if (local instanceof Comparable) {
				result = ((Comparable) local).compareTo((Object) foreign);
				if (result != 0) {
					return result;
				}
			} 
			else if (!local.equals((Object) foreign)) {
				result = local.hashCode();
				if (result < foreign.hashCode()) {
					return -1;
				}
				else if (result > foreign.hashCode()) {
					return 1;
				}
			}
		}
		// level, slot and index compare numerically in that order, and only after memo ties.
		local = this.getLevel();
		foreign = other.getLevel();
		if (local != foreign) {
			
			if (local == null) {
				return -1;
			}
			else if (foreign == null) {
				return 1;
			}
			
			if (local instanceof Comparable) {
				result = ((Comparable) local).compareTo((Object) foreign);
				if (result != 0) {
					return result;
				}
			} 
			else if (!local.equals((Object) foreign)) {
				result = local.hashCode();
				if (result < foreign.hashCode()) {
					return -1;
				}
				else if (result > foreign.hashCode()) {
					return 1;
				}
			}
		}
		local = this.getSlot();
		foreign = other.getSlot();
		if (local != foreign) {
			
			if (local == null) {
				return -1;
			}
			else if (foreign == null) {
				return 1;
			}
			
			if (local instanceof Comparable) {
				result = ((Comparable) local).compareTo((Object) foreign);
				if (result != 0) {
					return result;
				}
			} 
			else if (!local.equals((Object) foreign)) {
				result = local.hashCode();
				if (result < foreign.hashCode()) {
					return -1;
				}
				else if (result > foreign.hashCode()) {
					return 1;
				}
			}
		}
		local = this.getIndex();
		foreign = other.getIndex();
		if (local != foreign) {
			
			if (local == null) {
				return -1;
			}
			else if (foreign == null) {
				return 1;
			}
			
			if (local instanceof Comparable) {
				result = ((Comparable) local).compareTo((Object) foreign);
				if (result != 0) {
					return result;
				}
			} 
			else if (!local.equals((Object) foreign)) {
				result = local.hashCode();
				if (result < foreign.hashCode()) {
					return -1;
				}
				else if (result > foreign.hashCode()) {
					return 1;
				}
			}
		}
		// extra is the last tie-breaker; only when it also matches do all nineteen fields count as
		// equal.
		local = this.getExtra();
		foreign = other.getExtra();
		if (local != foreign) {
			
			if (local == null) {
				return -1;
			}
			else if (foreign == null) {
				return 1;
			}
			
			if (local instanceof Comparable) {
				result = ((Comparable) local).compareTo((Object) foreign);
				if (result != 0) {
					return result;
				}
			} 
			else if (!local.equals((Object) foreign)) {
				result = local.hashCode();
				if (result < foreign.hashCode()) {
					return -1;
				}
				else if (result > foreign.hashCode()) {
					return 1;
				}
			}
		}
		
		// Reached only when every field is the same reference, both null, or equal by compareTo.
		return 0;
	}

	/**
	 * Leaves every field null; values are supplied through the setters afterward.
	 */
	public DataRecord() {
		super();
	}

	/**
	 * compareItems and hashCode read fields through the getters, not directly, so a subclass
	 * overriding a getter changes ordering, equality and hashing together.
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Changing any field of a record already held in a sorted or hashed collection changes its
	 * position and hash there; remove it before the change and add it again afterward.
	 */
	public void setWeight(Double weight) {
		this.weight = weight;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Double getWeight() {
		return weight;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public Double getScore() {
		return score;
	}

	public void setRatio(Double ratio) {
		this.ratio = ratio;
	}

	public void setSlot(Integer slot) {
		this.slot = slot;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getCategory() {
		return category;
	}

	public void setBonus(Double bonus) {
		this.bonus = bonus;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	@Override
	public int compareTo(Object other) {
		// The raw Comparable parameter means a non-DataRecord argument fails the cast with
		// ClassCastException, while null reaches compareItems and yields -1.
		return this.compareItems((DataRecord)other);
	}

	public String getRegion() {
		return region;
	}

	public void setLimit(Double limit) {
		this.limit = limit;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		else if (other instanceof DataRecord) {
			// Example: two separate records with label "a" and everything else null are equal,
			// because compareItems finds no differing field.
			return this.compareItems((DataRecord)other) == 0;
		}
		// null fails the instanceof test, so equals(null) returns false.
		return false;
	}

	public Double getRatio() {
		return ratio;
	}

	public void setCap(Double cap) {
		this.cap = cap;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getTag() {
		return tag;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public Integer getRank() {
		return rank;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	@Override
	public int hashCode() {
		// Starts at 1, and a null field adds 0. This stays consistent with equals: equal records
		// have each field equal by compareTo, which for String, Integer and Double implies equal
		// hash codes.
		int result = 1;
		// Example: with only label "a" and rank 3 set, the result is 1 + 97 + 3 = 101. Plain
		// addition ignores position, so moving a value to another field of the same type leaves
		// the hash unchanged, and int overflow wraps silently.
		result += this.getLabel() == null ? 0 : this.getLabel().hashCode();
		result += this.getWeight() == null ? 0 : this.getWeight().hashCode();
		result += this.getScore() == null ? 0 : this.getScore().hashCode();
		result += this.getCategory() == null ? 0 : this.getCategory().hashCode();
		result += this.getRegion() == null ? 0 : this.getRegion().hashCode();
		result += this.getRatio() == null ? 0 : this.getRatio().hashCode();
		result += this.getTag() == null ? 0 : this.getTag().hashCode();
		result += this.getRank() == null ? 0 : this.getRank().hashCode();
		result += this.getBonus() == null ? 0 : this.getBonus().hashCode();
		result += this.getCode() == null ? 0 : this.getCode().hashCode();
		result += this.getKind() == null ? 0 : this.getKind().hashCode();
		result += this.getLimit() == null ? 0 : this.getLimit().hashCode();
		result += this.getCap() == null ? 0 : this.getCap().hashCode();
		result += this.getNote() == null ? 0 : this.getNote().hashCode();
		result += this.getMemo() == null ? 0 : this.getMemo().hashCode();
		result += this.getLevel() == null ? 0 : this.getLevel().hashCode();
		result += this.getSlot() == null ? 0 : this.getSlot().hashCode();
		result += this.getIndex() == null ? 0 : this.getIndex().hashCode();
		result += this.getExtra() == null ? 0 : this.getExtra().hashCode();
		return result;
	}

	public Double getBonus() {
		return bonus;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getCode() {
		return code;
	}

	public String getKind() {
		return kind;
	}

	public Double getLimit() {
		return limit;
	}

	public Double getCap() {
		return cap;
	}

	public String getNote() {
		return note;
	}

	public String getMemo() {
		return memo;
	}

	public Integer getLevel() {
		return level;
	}

	public Integer getSlot() {
		return slot;
	}

	public Integer getIndex() {
		return index;
	}

	public String getExtra() {
		return extra;
	}
}
