// Stand-in for the Simple Facebook wrapper's Privacy.PrivacySettings (obfuscated com.e.a.a.b.h): who sees an album.
package com.e.a.a.b;

public enum h {
    EVERYONE,
    FRIENDS_OF_FRIENDS,
    ALL_FRIENDS,
    SELF
}
