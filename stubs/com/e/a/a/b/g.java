// Stand-in for the Simple Facebook wrapper's Privacy.Builder (obfuscated com.e.a.a.b.g):
// a(PrivacySettings) sets who sees the album, a() builds the Privacy (f).
package com.e.a.a.b;

public class g {
    private h setting;

    public g a(h setting) {
        this.setting = setting;
        return this;
    }

    public f a() {
        return new f(setting);
    }
}
