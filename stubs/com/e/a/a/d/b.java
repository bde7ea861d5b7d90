// Stand-in for the Simple Facebook wrapper's Errors.ErrorMsg (obfuscated com.e.a.a.d.b): the error kinds the
// app tells apart, each with the message a listener's a(String) onFail receives.
package com.e.a.a.d;

public enum b {
    CANCEL_PERMISSIONS_PUBLISH("User canceled the publish permissions dialog");

    final String message;

    b(String message) {
        this.message = message;
    }
}
