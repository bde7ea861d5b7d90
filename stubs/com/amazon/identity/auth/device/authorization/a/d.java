// Stand-in for Login with Amazon's AuthzConstants.BUNDLE_KEY: the keys of a result bundle (field o is the key).
package com.amazon.identity.auth.device.authorization.a;

public enum d {
    FUTURE("com.amazon.identity.auth.device.authorization.future"),
    AUTH_ERROR("com.amazon.identity.auth.device.authorization.error");

    public final String o;

    d(String o) {
        this.o = o;
    }
}
