// Stand-in for the Amazon Cloud Drive SDK's AccountConfiguration (the connection factory of the signed-in account).
package com.amazon.clouddrive.configuration;

import com.amazon.clouddrive.auth.AmazonAuthorizationConnectionFactory;

public class AccountConfiguration {
    private final AmazonAuthorizationConnectionFactory connectionFactory;

    public AccountConfiguration(AmazonAuthorizationConnectionFactory connectionFactory) {
        this.connectionFactory = connectionFactory;
    }
}
