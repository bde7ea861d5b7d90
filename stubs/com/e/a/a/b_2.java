// Stand-in for the Simple Facebook wrapper's Permission (obfuscated com.e.a.a.b_2): the permissions the app asks for.
package com.e.a.a;

public enum b_2 {
    PUBLIC_PROFILE,
    USER_PHOTOS,
    PUBLISH_ACTION
}
