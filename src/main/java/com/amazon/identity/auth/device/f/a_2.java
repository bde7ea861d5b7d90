package com.amazon.identity.auth.device.f;

import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.authorization.a.e;

/**
 * Listener that records a cancellation as its result and releases any caller waiting on it.
 */
public class a_2 extends c implements com.amazon.identity.auth.device.authorization.a.b {

    static final String e_4 = a_2.class.getName();

    private Bundle result;

    /**
     * Construct a listener without a callback.
     */
    public a_2() {
        this((com.amazon.identity.auth.device.authorization.a.b) null);
    }

    /**
     * Construct a listener that notifies the given listener on completion.
     *
     * @param apiListener may be null
     */
    public a_2(final com.amazon.identity.auth.device.e.a_2 apiListener) {
        super(new com.amazon.identity.auth.device.authorization.a.b() {
            @Override
            public void a(final Bundle result) {
                if (apiListener != null) {
                    apiListener.a(result);
                }
            }

            @Override
            public void a(final AuthError ae) {
                if (apiListener != null) {
                    apiListener.a(ae);
                }
            }

            @Override
            public void b(final Bundle result) {
                com.amazon.identity.auth.device.utils.b.d(a_2.e_4, "onCancel called in for APIListener");
            }
        });
    }

    /**
     * Construct a listener that reports to the given callback.
     */
    public a_2(final com.amazon.identity.auth.device.authorization.a.b callback) {
        super(callback);
    }

    @Override
    protected Bundle a() {
        if (result != null) {
            return result;
        }
        return super.a();
    }

    @Override
    public void b(final Bundle response) {
        result = response;
        result.putSerializable(com.amazon.identity.auth.device.authorization.a.d.FUTURE.o, e.CANCEL);
        b_3.countDown();
        a.b(result);
    }
}
