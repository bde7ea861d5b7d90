// Stand-in for the Simple Facebook wrapper's Permission: the permissions the app asks for.
package com.sromku.simple.fb;

public enum Permission {
    PUBLIC_PROFILE,
    USER_PHOTOS,
    PUBLISH_ACTION
}
