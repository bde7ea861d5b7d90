/*
 * Lists the three top-level tabs; MomentsPreferences stores the chosen tab by its name.
 */
package com.solrabex.iphotopro.moments;

public enum MomentsTab implements MomentsMode {
    Photos,
    Sync,
    Albums
}
