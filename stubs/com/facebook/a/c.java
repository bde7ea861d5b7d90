// Stand-in for Facebook Audience Network's AdError (obfuscated com.facebook.a.c): a() getErrorMessage.
package com.facebook.a;

public class c {
    public static final c NO_FILL = new c(1001, "No fill");

    private final int code;
    private final String message;

    public c(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String a() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError{" + code + ": " + message + "}";
    }
}
