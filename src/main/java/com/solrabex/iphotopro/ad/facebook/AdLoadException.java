/*
 * Checked exception wrapping a Facebook ad error, using the error's message as its own.
 */
package com.solrabex.iphotopro.ad.facebook;

import com.facebook.ads.AdError;

public class AdLoadException extends Exception {

    private final AdError facebookError;

    public AdLoadException(AdError facebookError) {
        super(facebookError.getErrorMessage());
        this.facebookError = facebookError;
    }
}
