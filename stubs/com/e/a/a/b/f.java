// Stand-in for the Simple Facebook wrapper's Privacy (obfuscated com.e.a.a.b.f; g builds it): an album's privacy.
package com.e.a.a.b;

public class f {
    private final h setting;

    public f(h setting) {
        this.setting = setting;
    }

    public h getSetting() {
        return setting;
    }
}
