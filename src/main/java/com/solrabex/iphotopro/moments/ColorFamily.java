/*
 * Fixed set of color groups, listed with All first.
 */
package com.solrabex.iphotopro.moments;

public enum ColorFamily {
	All, Red, Yellow, Green, Aqua, Blue, Fuchsia, Black, Gray, White
}
