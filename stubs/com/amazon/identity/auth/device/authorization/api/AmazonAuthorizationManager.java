// Stand-in for Login with Amazon's AmazonAuthorizationManager: plain sign-in. authorize succeeds at once
// (no Amazon account, no browser), clearing the authorization succeeds at once.
package com.amazon.identity.auth.device.authorization.api;

import android.content.Context;
import android.os.Bundle;

import com.amazon.identity.auth.device.shared.APIListener;

public class AmazonAuthorizationManager {
    private final Context context;

    public AmazonAuthorizationManager(Context context, Bundle options) {
        this.context = context;
    }

    /** The user is signed in for the scopes. */
    public void authorize(String[] scopes, Bundle options, AuthorizationListener listener) {
        // Answers synchronously, unlike Login with Amazon's asynchronous authorize.
        Bundle result = new Bundle();
        result.putSerializable(AuthzConstants.BUNDLE_KEY.FUTURE.val, AuthzConstants.FUTURE_TYPE.SUCCESS);
        listener.onSuccess(result);
    }

    /** The user is signed out. */
    public void clearAuthorizationState(APIListener listener) {
        listener.onSuccess(new Bundle());
    }
}
