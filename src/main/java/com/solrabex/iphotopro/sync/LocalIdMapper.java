package com.solrabex.iphotopro.sync;

import com.b.a.a.e;

class LocalIdMapper implements e<LocalEntry, String> {
    final LocalItemsFetch owner;

    LocalIdMapper(LocalItemsFetch owner) {
        this.owner = owner;
    }

    @Override
    public String a(LocalEntry input) {
        return input.getId();
    }
}
