// Stand-in for the Simple Facebook wrapper's SimpleFacebookConfiguration (the class h builds; obfuscated, not
// named by the app). The login stand-in grants the permissions it holds.
package com.e.a.a;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class g {
    final List<b_2> permissions;

    g(b_2[] permissions) {
        this.permissions = permissions == null ? Collections.<b_2>emptyList()
                : Collections.unmodifiableList(Arrays.asList(permissions.clone()));
    }
}
