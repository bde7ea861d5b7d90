package com.amazon.identity.auth.device.f;

import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;

public class b implements com.amazon.identity.auth.device.authorization.a.b {

    private static final String a = b.class.getName();

    @Override
    public void a(Bundle oiaidhres) {
        com.amazon.identity.auth.device.utils.b.c(a, "onSuccess");
    }

    @Override
    public void a(AuthError ae) {
        com.amazon.identity.auth.device.utils.b.c(a, "onError");
    }

    @Override
    public void b(Bundle oiaidhres) {
        com.amazon.identity.auth.device.utils.b.c(a, "onCancel");
    }
}
