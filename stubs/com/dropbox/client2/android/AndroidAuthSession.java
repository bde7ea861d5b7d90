// Stand-in for the Dropbox SDK v1 AndroidAuthSession (OAuth2 sign-in through the Dropbox app or
// browser). Sign-in is plain: startOAuth2Authentication succeeds at once with a new local token, which
// finishAuthentication takes up when the host resumes, as after the real sign-in screen;
// getOAuth2AccessToken is the token, unlink forgets it.
package com.dropbox.client2.android;

import android.content.Context;

import com.dropbox.client2.session.AppKeyPair;

import java.util.UUID;

public class AndroidAuthSession {
    private final AppKeyPair appKeyPair;
    private String accessToken;
    private String pendingToken;

    public AndroidAuthSession(AppKeyPair appKeyPair) {
        this.appKeyPair = appKeyPair;
    }

    public AndroidAuthSession(AppKeyPair appKeyPair, String accessToken) {
        this.appKeyPair = appKeyPair;
        this.accessToken = accessToken;
    }

    /**
     * The context is ignored, and no Dropbox app or browser sign-in screen opens.
     */
    public synchronized void startOAuth2Authentication(Context context) {
        pendingToken = "local-" + UUID.randomUUID();
    }

    public synchronized boolean authenticationSuccessful() {
        return pendingToken != null;
    }

    public synchronized void finishAuthentication() {
        if (pendingToken == null) {
            throw new IllegalStateException("no authentication in progress");
        }
        accessToken = pendingToken;
        pendingToken = null;
    }

    public synchronized void unlink() {
        accessToken = null;
        pendingToken = null;
    }

    public synchronized String getOAuth2AccessToken() {
        return accessToken;
    }
}
