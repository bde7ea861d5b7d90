// Stand-in for the Dropbox SDK v1 AppKeyPair (com.dropbox.client2.session.AppKeyPair).
// Holds the app key and secret; the local stand-in does not check them.
package com.dropbox.client2.session;

public class AppKeyPair {
    public final String key;
    public final String secret;

    public AppKeyPair(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}
