// Stand-in for the Amazon Cloud Drive SDK's AmazonAuthorizationConnectionFactory: it holds the
// Login with Amazon authorization manager and the scopes the calls are made under (the local stand-in
// client needs no token).
package com.amazon.clouddrive.auth;

import com.amazon.identity.auth.device.authorization.api.AmazonAuthorizationManager;

public class AmazonAuthorizationConnectionFactory {
    private final AmazonAuthorizationManager authorizationManager;
    private final String[] scopes;

    public AmazonAuthorizationConnectionFactory(AmazonAuthorizationManager authorizationManager, String[] scopes) {
        this.authorizationManager = authorizationManager;
        this.scopes = scopes;
    }
}
