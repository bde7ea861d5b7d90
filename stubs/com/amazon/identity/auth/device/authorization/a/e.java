// Stand-in for Login with Amazon's AuthzConstants.FUTURE_TYPE: how an authorization call ended.
package com.amazon.identity.auth.device.authorization.a;

public enum e {
    SUCCESS, ERROR, CANCEL
}
