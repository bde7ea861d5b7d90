/*
 * An authorization listener that only logs, at info level, which of success, error or cancel
 * arrived. None of its three callbacks reads the bundle or error it is given, so any of them can
 * be called with null.
 */
package com.amazon.identity.auth.device.thread;

import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.authorization.api.AuthorizationListener;
import com.amazon.identity.auth.device.utils.MAPLog;

public class DefaultAuthorizationListener implements AuthorizationListener {

    private static final String LOG_TAG = DefaultAuthorizationListener.class.getName();

    @Override
    public void onSuccess(Bundle response) {
        MAPLog.i(LOG_TAG, "onSuccess");
    }

    @Override
    public void onError(AuthError ae) {
        MAPLog.i(LOG_TAG, "onError");
    }

    @Override
    public void onCancel(Bundle cause) {
        MAPLog.i(LOG_TAG, "onCancel");
    }
}
