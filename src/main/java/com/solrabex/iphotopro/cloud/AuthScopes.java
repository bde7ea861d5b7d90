/*
 * Holds one shared array of three scope strings: cloud drive read, cloud drive write, and profile.
 */
package com.solrabex.iphotopro.cloud;

public class AuthScopes {
    public static final String[] SCOPES = {
            "clouddrive:read",
            "clouddrive:write",
            "profile"
    };
}
