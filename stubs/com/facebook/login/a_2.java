// Stand-in for the Facebook SDK's DefaultAudience (obfuscated com.facebook.login.a_2): who sees what the app posts.
package com.facebook.login;

public enum a_2 {
    FRIENDS
}
