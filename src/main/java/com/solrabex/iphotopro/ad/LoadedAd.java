package com.solrabex.iphotopro.ad;

import android.graphics.Bitmap;

public class LoadedAd {
    public final Bitmap icon;
    public final AdData nativeAd;

    public LoadedAd(AdData nativeAd, Bitmap icon) {
        super();
        this.nativeAd = nativeAd;
        this.icon = icon;
    }
}
