/*
 * Timeline zoom levels, whose declaration order Sections relies on for lookup.
 */
package com.solrabex.iphotopro.timeline;

public enum Zoom {
    Year, Collection, Moment
}
