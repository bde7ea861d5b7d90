/*
 * Pairs an ad's data with its downloaded icon bitmap, which may be null.
 */
package com.solrabex.iphotopro.ad;

import android.graphics.Bitmap;

public class LoadedAd {
    public final Bitmap icon;
    public final AdData ad;

    public LoadedAd(AdData ad, Bitmap icon) {
        super();
        this.ad = ad;
        this.icon = icon;
    }
}
