// Stand-in for Login with Amazon's AuthError (the error an authorization listener receives).
package com.amazon.identity.auth.device;

public class AuthError extends Exception {
    public AuthError(String message) {
        super(message);
    }
}
