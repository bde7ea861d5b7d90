/*
 * Empty marker type shared by the tab, grouping and display enums.
 */
package com.solrabex.iphotopro.moments;

public interface MomentsMode {
}
