// Stand-in for the Simple Facebook wrapper's Album (obfuscated com.e.a.a.b.a_2): a() id, b() name, c() link,
// d() photo count, e() cover photo. b builds a new one for publishing; the SimpleFacebook stand-in (f) reads
// stored ones from its local folder.
package com.e.a.a.b;

public class a_2 {
    private final String id;
    private final String name;
    private final String description;
    private final f privacy;
    private final String link;
    private final Integer count;
    private final d coverPhoto;

    public a_2(String id, String name, String description, f privacy, String link, Integer count, d coverPhoto) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.privacy = privacy;
        this.link = link;
        this.count = count;
        this.coverPhoto = coverPhoto;
    }

    public String a() {
        return id;
    }

    public String b() {
        return name;
    }

    public String c() {
        return link;
    }

    public Integer d() {
        return count;
    }

    public d e() {
        return coverPhoto;
    }

    public String getDescription() {
        return description;
    }

    public f getPrivacy() {
        return privacy;
    }

    @Override
    public String toString() {
        return "Album{id=" + id + ", name=" + name + ", count=" + count + "}";
    }
}
