// Stand-in for the Simple Facebook wrapper's OnLogoutListener (obfuscated com.e.a.a.c.d): a() onLogout.
package com.e.a.a.c;

public interface d {
    void a();
}
