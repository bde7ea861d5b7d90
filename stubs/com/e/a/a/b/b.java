// Stand-in for the Simple Facebook wrapper's Album.Builder (obfuscated com.e.a.a.b.b):
// a(name), b(description), a(Privacy), a() builds the Album (a_2) to publish.
package com.e.a.a.b;

public class b {
    private String name;
    private String description;
    private f privacy;

    public b a(String name) {
        this.name = name;
        return this;
    }

    public b b(String description) {
        this.description = description;
        return this;
    }

    public b a(f privacy) {
        this.privacy = privacy;
        return this;
    }

    public a_2 a() {
        return new a_2(null, name, description, privacy, null, null, null);
    }
}
