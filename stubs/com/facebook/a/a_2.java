// Stand-in for Facebook Audience Network's Ad (obfuscated com.facebook.a.a_2): the ad a listener hears about.
package com.facebook.a;

public interface a_2 {
}
