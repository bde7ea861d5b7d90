// Stand-in for the Simple Facebook wrapper's SimpleFacebookConfiguration.Builder (obfuscated com.e.a.a.h):
// a(appId), b(namespace), a(permissions), a(defaultAudience), a(askForAllPermissionsAtOnce), a() builds.
// Only the permissions matter to the local stand-in (there is no Facebook app or server to hand the rest to).
package com.e.a.a;

public class h {
    private b_2[] permissions;

    public h a(String appId) {
        return this;
    }

    public h b(String namespace) {
        return this;
    }

    public h a(b_2[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public h a(com.facebook.login.DefaultAudience defaultAudience) {
        return this;
    }

    public h a(boolean askForAllPermissionsAtOnce) {
        return this;
    }

    public g a() {
        return new g(permissions);
    }
}
