// Stand-in for the Simple Facebook wrapper's Photo (obfuscated com.e.a.a.b.d): a() id, b() name, c() picture
// URL, d() source URL. e builds a new one (from an image file) for publishing; the SimpleFacebook stand-in (f)
// reads stored ones from its local folder, with URLs its loopback HTTP server answers.
package com.e.a.a.b;

import java.io.File;

public class d {
    private final String id;
    private final String name;
    private final String picture;
    private final String source;
    private final File imageFile;

    public d(String id, String name, String picture, String source, File imageFile) {
        this.id = id;
        this.name = name;
        this.picture = picture;
        this.source = source;
        this.imageFile = imageFile;
    }

    public String a() {
        return id;
    }

    public String b() {
        return name;
    }

    public String c() {
        return picture;
    }

    public String d() {
        return source;
    }

    public File getImageFile() {
        return imageFile;
    }

    @Override
    public String toString() {
        return "Photo{id=" + id + ", name=" + name + ", source=" + source + "}";
    }
}
