// Stand-in for Login with Amazon's AmazonAuthorizationManager: plain sign-in. authorize succeeds at once
// (no Amazon account, no browser), clearing the authorization succeeds at once.
package com.amazon.identity.auth.device.authorization.a;

import android.content.Context;
import android.os.Bundle;

public class a_2 {
    private final Context context;

    public a_2(Context context, Bundle options) {
        this.context = context;
    }

    /** authorize(scopes, options, listener): the user is signed in for the scopes. */
    public void a(String[] scopes, Bundle options, b listener) {
        Bundle result = new Bundle();
        result.putSerializable(d.FUTURE.o, e.SUCCESS);
        listener.a(result);
    }

    /** clearAuthorizationState(listener): the user is signed out. */
    public void a(com.amazon.identity.auth.device.e.a_2 listener) {
        listener.a(new Bundle());
    }
}
