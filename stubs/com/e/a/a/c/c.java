// Stand-in for the Simple Facebook wrapper's OnLoginListener (obfuscated com.e.a.a.c.c):
// a(accessToken, acceptedPermissions, declinedPermissions) onLogin, a(String) onFail, a(Throwable) onException.
package com.e.a.a.c;

import com.e.a.a.b_2;

import java.util.List;

public interface c {
    void a(String accessToken, List<b_2> acceptedPermissions, List<b_2> declinedPermissions);

    void a(String reason);

    void a(Throwable throwable);
}
