/*
 * Maps each ColorFamily to a display color and tests whether an HSV color belongs to that family.
 * Chromatic families lie in an ordinal range starting at Red and get hues 60 degrees apart,
 * matched by circular hue distance; the achromatic families are matched by low saturation and
 * brightness bands. colorDefs is a lazy Guava view that builds a new ColorDef on each access,
 * which is why equality compares values.
 */
package com.solrabex.iphotopro.moments;

import android.graphics.Color;

import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.base.MoreObjects;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

public class ColorDef {

	/**
	 * Returns hue distance between 2 hue values Hue distance can't be larger
	 * than 180 since it can be rotated in circle in any direction
	 */
	public static float hueDistance(float h1, float h2) {
		// Example: 350 and 10 give 340, which is not below 180, so the result is 360 - 340 = 20.
		float hd = Math.abs(h1 - h2);
		return hd < 180f ? hd : 360f - hd;
	}

	public static boolean isChromatic(ColorFamily color) {
		// Relies on the chromatic constants being declared contiguously from Red to Fuchsia.
		return color.ordinal() >= ColorFamily.Red.ordinal() && color.ordinal() <= ColorFamily.Fuchsia.ordinal();
	}

	public static int hueOf(ColorFamily color) {
		// Each chromatic step after Red adds 60 degrees, e.g. the constant two places after Red
		// gets 120; non-chromatic families get -1.
		return !isChromatic(color) ? -1 : (color.ordinal() - ColorFamily.Red.ordinal()) * 60;
	}

	public static int toColorInt(ColorFamily color) {
		if (Objects.equal(color, ColorFamily.All)) {
			// All maps to 0, which as an ARGB int is fully transparent.
			return 0;
		}
		if (isChromatic(color)) {
			return Color.HSVToColor(new float[] { hueOf(color), 0.75f, 0.75f });
		}
		// Achromatic families use zero hue and saturation and differ only in brightness; a family
		// not in the switch stays black.
		float[] hsv = new float[] { 0, 0, 0 };
		if(color!=null)
		switch (color) {
		case Black:
			hsv[2] = 0f;
			break;
		case Gray:
			hsv[2] = 0.5f;
			break;
		case White:
			hsv[2] = 1f;
			break;
		}
		return Color.HSVToColor(hsv);
	}

	public static final List<ColorDef> colorDefs = Lists.transform(Arrays.asList(ColorFamily.values()), new Function<ColorFamily, ColorDef>() {
		@Override
		public ColorDef apply(ColorFamily colorFamily) {
			return new ColorDef(colorFamily, toColorInt(colorFamily));
		}
	});

	private final ColorFamily colorFamily;
	private final int colorValue;

	public ColorDef(ColorFamily family, int color) {
		this.colorFamily = family;
		this.colorValue=color;
	}

	public ColorFamily getFamily() {
		 
		return colorFamily;
	}

	public boolean matchesHsv(float[] hsv) {
		if (Objects.equal(colorFamily, ColorFamily.All)) {
			return true;
		}
		if (isChromatic(colorFamily)) {

			// Hue is meaningless for near-gray pixels, so saturation below 0.03 is rejected before
			// comparing hues.
			if (hsv[1] < 0.03) {
				return false;
			}
			// Hue must be +-30 (+-45 for pure colors) tolerance
			int distance = 30;
			if (Arrays.asList(ColorFamily.Red, ColorFamily.Green, ColorFamily.Blue).contains(colorFamily)) {
				distance = 45;
			}
			// Strict comparison, e.g. hue 40 against Red at 0 gives distance 40, which is below 45
			// and matches.
			return hueDistance(hsv[0], hueOf(colorFamily)) < distance;
		}
		if (hsv[1] > 0.07)
			return false;

		if(colorFamily!=null)
		switch (colorFamily) {
		case Gray:
			// The brightness bands overlap, so a brightness of 0.3 matches both Gray and Black.
			return hsv[2] > 0.24 && hsv[2] < 0.96;
		case Black:
			return hsv[2] < 0.36;
		case White:
			return hsv[2] > 0.8;
		default:
			break;

		}
		return false;

	}

	public int getValue() {
		return this.colorValue;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ColorDef other = (ColorDef) obj;
		if (colorFamily == null) {
			if (other.colorFamily != null)
				return false;
		} else if (!colorFamily.equals(other.colorFamily))
			return false;
		if(other.colorValue!=this.colorValue)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((colorFamily == null) ? 0 : colorFamily.hashCode());
		result = prime * result + this.colorValue;
		return result;
	}

	@Override
	public String toString() {
		MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(getClass());
		helper.add("colorDef", colorFamily);
		helper.add("color", this.colorValue);
		return helper.toString();
	}
}
