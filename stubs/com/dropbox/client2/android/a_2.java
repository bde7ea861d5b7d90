// Stand-in for the Dropbox SDK v1 AndroidAuthSession (OAuth2 sign-in through the Dropbox app or
// browser), under the obfuscated names the app uses. Sign-in is plain: a(Context) (startOAuth2Authentication)
// succeeds at once with a new local token, which b() (finishAuthentication) takes up when the host
// resumes, as after the real sign-in screen; e() is the token, c() (unlink) forgets it.
package com.dropbox.client2.android;

import android.content.Context;

import com.dropbox.client2.c.h;

import java.util.UUID;

public class a_2 {
    private final h appKeyPair;
    private String accessToken;
    private String pendingToken;

    public a_2(h appKeyPair) {
        this.appKeyPair = appKeyPair;
    }

    public a_2(h appKeyPair, String accessToken) {
        this.appKeyPair = appKeyPair;
        this.accessToken = accessToken;
    }

    /** startOAuth2Authentication(Context) */
    public synchronized void a(Context context) {
        pendingToken = "local-" + UUID.randomUUID();
    }

    /** authenticationSuccessful() */
    public synchronized boolean a() {
        return pendingToken != null;
    }

    /** finishAuthentication() */
    public synchronized void b() {
        if (pendingToken == null) {
            throw new IllegalStateException("no authentication in progress");
        }
        accessToken = pendingToken;
        pendingToken = null;
    }

    /** unlink() */
    public synchronized void c() {
        accessToken = null;
        pendingToken = null;
    }

    /** getOAuth2AccessToken() */
    public synchronized String e() {
        return accessToken;
    }
}
