/*
 * Maps a remote entry to its key, so log lines list keys rather than whole entries.
 */
package com.solrabex.iphotopro.sync;

import com.google.common.base.Function;

class RemoteIdMapper implements Function<RemoteEntry, String> {
    final RemoteItemsFetch owner;

    RemoteIdMapper(RemoteItemsFetch owner) {
        this.owner = owner;
    }

    @Override
    public String apply(RemoteEntry input) {
        return input.getKey();
    }
}
