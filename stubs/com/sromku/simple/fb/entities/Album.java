// Stand-in for the Simple Facebook wrapper's Album. Album.Builder builds a new one for publishing; the
// SimpleFacebook stand-in reads stored ones from its local folder.
package com.sromku.simple.fb.entities;

/**
 * Holds an album's fields as given, without checks. Builder sets only name, description and
 * privacy, so a built album has a null id, link, count and cover; an album read back from the
 * folder has them set.
 */
public class Album {
    private final String id;
    private final String name;
    private final String description;
    private final Privacy privacy;
    private final String link;
    private final Integer count;
    private final Photo coverPhoto;

    public Album(String id, String name, String description, Privacy privacy, String link, Integer count,
            Photo coverPhoto) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.privacy = privacy;
        this.link = link;
        this.count = count;
        this.coverPhoto = coverPhoto;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public Integer getCount() {
        return count;
    }

    public Photo getCoverPhoto() {
        return coverPhoto;
    }

    public String getDescription() {
        return description;
    }

    public Privacy getPrivacy() {
        return privacy;
    }

    @Override
    public String toString() {
        return "Album{id=" + id + ", name=" + name + ", count=" + count + "}";
    }

    // Album.Builder: the Album to publish.
    public static class Builder {
        private String name;
        private String description;
        private Privacy privacy;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setPrivacy(Privacy privacy) {
            this.privacy = privacy;
            return this;
        }

        public Album build() {
            return new Album(null, name, description, privacy, null, null, null);
        }
    }
}
