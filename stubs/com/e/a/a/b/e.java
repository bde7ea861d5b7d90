// Stand-in for the Simple Facebook wrapper's Photo.Builder (obfuscated com.e.a.a.b.e):
// a(File) the image, a(String) the name, a() builds the Photo (d) to publish.
package com.e.a.a.b;

import java.io.File;

public class e {
    private File imageFile;
    private String name;

    public e a(File imageFile) {
        this.imageFile = imageFile;
        return this;
    }

    public e a(String name) {
        this.name = name;
        return this;
    }

    public d a() {
        return new d(null, name, null, null, imageFile);
    }
}
