// Stand-in for the Simple Facebook wrapper's SimpleFacebookConfiguration and its Builder. The login stand-in
// grants the permissions it holds.
package com.sromku.simple.fb;

import com.facebook.login.DefaultAudience;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SimpleFacebookConfiguration {
    final List<Permission> permissions;

    SimpleFacebookConfiguration(Permission[] permissions) {
        this.permissions = permissions == null ? Collections.<Permission>emptyList()
                : Collections.unmodifiableList(Arrays.asList(permissions.clone()));
    }

    // SimpleFacebookConfiguration.Builder: only the permissions matter to the local stand-in (there is no
    // Facebook app or server to hand the rest to).
    public static class Builder {
        private Permission[] permissions;

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setNamespace(String namespace) {
            return this;
        }

        public Builder setPermissions(Permission[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setDefaultAudience(DefaultAudience defaultAudience) {
            return this;
        }

        public Builder setAskForAllPermissionsAtOnce(boolean askForAllPermissionsAtOnce) {
            return this;
        }

        public SimpleFacebookConfiguration build() {
            return new SimpleFacebookConfiguration(permissions);
        }
    }
}
