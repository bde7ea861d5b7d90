/*
 * Lists the grouping modes, with Unknown, as MomentsMode values.
 */
package com.solrabex.iphotopro.moments;

public enum MomentsGrouping implements MomentsMode {
    Years, Collections, Moments, Unknown
}
