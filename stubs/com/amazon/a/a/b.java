// Stand-in for the Amazon Cloud Drive SDK's LoginWithAmazonAuthenticatedURLConnectionFactory: it holds the
// Login with Amazon authorization manager and the scopes the calls are made under (the local stand-in
// client needs no token).
package com.amazon.a.a;

public class b {
    private final com.amazon.identity.auth.device.authorization.a.a_2 authorizationManager;
    private final String[] scopes;

    public b(com.amazon.identity.auth.device.authorization.a.a_2 authorizationManager, String[] scopes) {
        this.authorizationManager = authorizationManager;
        this.scopes = scopes;
    }
}
