// Stand-in for the Amazon Cloud Drive SDK's ClientConfiguration (the user agent the client reports).
package com.amazon.a.b;

public class b {
    private final String userAgent;

    public b(String userAgent) {
        this.userAgent = userAgent;
    }
}
