// Stand-in for Facebook Audience Network's AdError.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * The SDK class also has getErrorCode; here the code shows only in toString.
     */
    public String getErrorMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError{" + code + ": " + message + "}";
    }
}
