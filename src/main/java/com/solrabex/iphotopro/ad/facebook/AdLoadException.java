package com.solrabex.iphotopro.ad.facebook;

import com.facebook.a.c;

public class AdLoadException extends Exception {

    private final c facebookError;

    public AdLoadException(c facebookError) {
        super(facebookError.a());
        this.facebookError = facebookError;
    }
}
