// Stand-in for Facebook Audience Network's ImpressionListener (obfuscated com.facebook.a.g): a(ad) onLoggingImpression.
package com.facebook.a;

public interface g {
    void a(a_2 ad);
}
