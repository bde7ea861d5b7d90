/*
 * Abstract token base holding a local creation Time and a token string, with a helper that
 * converts seconds to milliseconds.
 */
package com.amazon.identity.auth.device.token;

import android.text.format.Time;

@SuppressWarnings("serial")
public abstract class AbstractToken implements Token {

    protected final Time localCreationTimestamp;
    private final String token;

    /**
     * Converts seconds to milliseconds.
     */
    public static long secondsToMillis(long seconds) {
        // The multiplication is done in long, e.g. 3600 seconds gives 3600000.
        return seconds * 1000;
    }

    private static final String LOG_TAG = AbstractToken.class.getName();

    private AbstractToken() {
        localCreationTimestamp = new Time();
        token = null;
    }
}
