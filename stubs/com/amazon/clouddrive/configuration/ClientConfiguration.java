// Stand-in for the Amazon Cloud Drive SDK's ClientConfiguration (the user agent the client reports).
package com.amazon.clouddrive.configuration;

public class ClientConfiguration {
    private final String userAgent;

    public ClientConfiguration(String userAgent) {
        this.userAgent = userAgent;
    }
}
