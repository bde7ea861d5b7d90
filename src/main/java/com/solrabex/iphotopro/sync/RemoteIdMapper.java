package com.solrabex.iphotopro.sync;

import com.b.a.a.e;

class RemoteIdMapper implements e<RemoteEntry, String> {
    final RemoteItemsFetch owner;

    RemoteIdMapper(RemoteItemsFetch owner) {
        this.owner = owner;
    }

    @Override
    public String a(RemoteEntry input) {
        return input.getId();
    }
}
