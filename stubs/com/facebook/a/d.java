// Stand-in for Facebook Audience Network's AdListener (obfuscated com.facebook.a.d):
// a(ad) onAdLoaded, a(ad, error) onError, b(ad) onAdClicked.
package com.facebook.a;

public interface d {
    void a(a_2 ad);

    void a(a_2 ad, c error);

    void b(a_2 ad);
}
