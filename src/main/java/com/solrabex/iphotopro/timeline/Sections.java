/*
 * Keeps one Section per zoom level; get indexes all by Zoom ordinal, so the array order must match
 * the Zoom declaration order.
 */
package com.solrabex.iphotopro.timeline;

public class Sections {
    public final Section years = new Section();
    public final Section collections = new Section();
    public final Section moments = new Section();
    public final Section[] all = new Section[]{years, collections, moments};

    public Section get(Zoom zoom) {
        return all[zoom.ordinal()];
    }
}
