// Stand-in for the Simple Facebook wrapper's Errors: getErrorMsg(message) tells which error kind (ErrorMsg) a
// failure message stands for, or null.
package com.sromku.simple.fb.utils;

public class Errors {
    public static ErrorMsg getErrorMsg(String message) {
        for (ErrorMsg error : ErrorMsg.values()) {
            if (error.message.equals(message)) {
                return error;
            }
        }
        return null;
    }

    // Errors.ErrorMsg: the error kinds the app tells apart, each with the message a listener's onFail receives.
    public enum ErrorMsg {
        CANCEL_PERMISSIONS_PUBLISH("User canceled the publish permissions dialog");

        final String message;

        ErrorMsg(String message) {
            this.message = message;
        }
    }
}
