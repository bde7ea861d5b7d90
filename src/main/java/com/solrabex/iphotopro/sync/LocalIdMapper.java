/*
 * Maps a local entry to its key, so log lines list keys rather than whole entries.
 */
package com.solrabex.iphotopro.sync;

import com.google.common.base.Function;

class LocalIdMapper implements Function<LocalEntry, String> {
    final LocalItemsFetch owner;

    LocalIdMapper(LocalItemsFetch owner) {
        this.owner = owner;
    }

    @Override
    public String apply(LocalEntry input) {
        return input.getKey();
    }
}
