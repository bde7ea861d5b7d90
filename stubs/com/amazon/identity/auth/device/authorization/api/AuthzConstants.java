// Stand-in for Login with Amazon's AuthzConstants.
package com.amazon.identity.auth.device.authorization.api;

public final class AuthzConstants {
    private AuthzConstants() {
    }

    /** The keys of a result bundle (field val is the key). */
    public enum BUNDLE_KEY {
        FUTURE("com.amazon.identity.auth.device.authorization.future"),
        AUTH_ERROR("com.amazon.identity.auth.device.authorization.error");

        public final String val;

        BUNDLE_KEY(String val) {
            this.val = val;
        }
    }

    /** How an authorization call ended. */
    public enum FUTURE_TYPE {
        SUCCESS, ERROR, CANCEL
    }
}
