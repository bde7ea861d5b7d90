// Stand-in for the Simple Facebook wrapper's Privacy (Privacy.Builder builds it): an album's privacy.
package com.sromku.simple.fb.entities;

public class Privacy {
    private final PrivacySettings setting;

    public Privacy(PrivacySettings setting) {
        this.setting = setting;
    }

    public PrivacySettings getSetting() {
        return setting;
    }

    // Privacy.PrivacySettings: who sees an album.
    public enum PrivacySettings {
        EVERYONE,
        FRIENDS_OF_FRIENDS,
        ALL_FRIENDS,
        SELF
    }

    // Privacy.Builder: setPrivacySettings sets who sees the album.
    public static class Builder {
        private PrivacySettings setting;

        public Builder setPrivacySettings(PrivacySettings setting) {
            this.setting = setting;
            return this;
        }

        public Privacy build() {
            return new Privacy(setting);
        }
    }
}
