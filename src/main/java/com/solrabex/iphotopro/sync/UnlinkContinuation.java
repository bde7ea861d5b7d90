package com.solrabex.iphotopro.sync;

class UnlinkContinuation implements a.h<Void, Object> {
    final LinkageOptionsCallback owner;

    UnlinkContinuation(LinkageOptionsCallback owner) {
        this.owner = owner;
    }

    @Override
    public Object a(
            final a.i<Void> task) {

        owner.owner.linkageManager
                .remove(owner.linkage);
        return null;
    }
}
