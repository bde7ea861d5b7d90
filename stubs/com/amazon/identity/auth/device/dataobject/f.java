// Stand-in for Login with Amazon's AuthorizationToken type (AUTHORIZATION_TOKEN_TYPE).
package com.amazon.identity.auth.device.dataobject;

public enum f {
    ACCESS, REFRESH
}
