// Stand-in for the Amazon Cloud Drive SDK's AmazonAuthorizationConnectionFactory: it holds the
// Login with Amazon authorization manager and the scopes the calls are made under (the local stand-in
// client needs no token).
package com.amazon.clouddrive.auth;

import com.amazon.identity.auth.device.authorization.a.a_2;

public class AmazonAuthorizationConnectionFactory {
    private final a_2 authorizationManager;
    private final String[] scopes;

    public AmazonAuthorizationConnectionFactory(a_2 authorizationManager, String[] scopes) {
        this.authorizationManager = authorizationManager;
        this.scopes = scopes;
    }
}
