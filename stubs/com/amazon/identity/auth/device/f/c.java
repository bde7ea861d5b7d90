// Stand-in for Login with Amazon's MAPCallbackFuture, the base of f.a_2: it keeps the outcome of an
// authorization call, releases whoever waits on it (a()) and hands the outcome on to the listener
// (a DefaultAuthorizationListener, f.b, when none is given).
package com.amazon.identity.auth.device.f;

import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.authorization.a.d;
import com.amazon.identity.auth.device.authorization.a.e;

import java.util.concurrent.CountDownLatch;

public abstract class c {
    protected final com.amazon.identity.auth.device.authorization.a.b a;
    protected final CountDownLatch b_3 = new CountDownLatch(1);
    private Bundle result;

    protected c(com.amazon.identity.auth.device.authorization.a.b listener) {
        a = listener != null ? listener : new b();
    }

    public void a(Bundle response) {
        result = response;
        result.putSerializable(d.FUTURE.o, e.SUCCESS);
        b_3.countDown();
        a.a(response);
    }

    public void a(AuthError error) {
        result = new Bundle();
        result.putSerializable(d.FUTURE.o, e.ERROR);
        result.putSerializable(d.AUTH_ERROR.o, error);
        b_3.countDown();
        a.a(error);
    }

    /** Waits for the outcome and returns its bundle. */
    protected Bundle a() {
        try {
            b_3.await();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
        return result;
    }
}
