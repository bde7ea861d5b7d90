// Stand-in for the Dropbox SDK v1 AppKeyPair (com.dropbox.client2.session.AppKeyPair), under the
// obfuscated name the app uses. Holds the app key and secret; the local stand-in does not check them.
package com.dropbox.client2.c;

public class h {
    public final String key;
    public final String secret;

    public h(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}
