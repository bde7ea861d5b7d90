// Stand-in for Facebook Audience Network's ImpressionListener.
package com.facebook.ads;

public interface ImpressionListener {
    void onLoggingImpression(Ad ad);
}
