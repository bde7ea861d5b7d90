// Stand-in for the Simple Facebook wrapper's Photo. Photo.Builder builds a new one (from an image file) for
// publishing; the SimpleFacebook stand-in reads stored ones from its local folder, with URLs its loopback
// HTTP server answers.
package com.sromku.simple.fb.entities;

import java.io.File;

public class Photo {
    private final String id;
    private final String name;
    private final String picture;
    private final String source;
    private final File imageFile;

    public Photo(String id, String name, String picture, String source, File imageFile) {
        this.id = id;
        this.name = name;
        this.picture = picture;
        this.source = source;
        this.imageFile = imageFile;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getSource() {
        return source;
    }

    public File getImageFile() {
        return imageFile;
    }

    @Override
    public String toString() {
        return "Photo{id=" + id + ", name=" + name + ", source=" + source + "}";
    }

    // Photo.Builder: the Photo to publish.
    public static class Builder {
        private File imageFile;
        private String name;

        public Builder setImage(File imageFile) {
            this.imageFile = imageFile;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Photo build() {
            return new Photo(null, name, null, null, imageFile);
        }
    }
}
