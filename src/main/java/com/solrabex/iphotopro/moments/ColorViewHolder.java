/*
 * Holds the swatch image and name text views of one color row, and gives value equality, hashing
 * and a debug string over those two views.
 */
package com.solrabex.iphotopro.moments;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.MoreObjects;


class ColorViewHolder {
	public final ImageView colorImage;
	public final TextView colorName;
	public ColorViewHolder(ImageView colorImage, TextView colorName) {
		this.colorImage = colorImage;
		this.colorName = colorName;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// Fields are compared null-safely in turn; two holders are equal when both views match by
		// their own equals.
		ColorViewHolder other = (ColorViewHolder) obj;
		if (colorImage == null) {
			if (other.colorImage != null)
				return false;
		} else if (!colorImage.equals(other.colorImage))
			return false;
		if (colorName == null) {
			if (other.colorName != null)
				return false;
		} else if (!colorName.equals(other.colorName))
			return false;
		return true;
	}
	@Override
	public int hashCode() {
		// Standard 31-based combination: with both views null the result is 31*(31*1+0)+0 = 961.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((colorImage == null) ? 0 : colorImage.hashCode());
		result = prime * result + ((colorName == null) ? 0 : colorName.hashCode());
		return result;
	}
	@Override
	public String toString() {
		// Labels the image as "color" in the output.
		MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(getClass());
		helper.add("color", this.colorImage);
		helper.add("colorName", colorName);
		return helper.toString();
	}
	
	
}
