package com.solrabex.iphotopro.linkage;

import com.b.a.c.dc;
import com.solrabex.iphotopro.sync.SyncAction;

import java.util.Set;

public enum LinkScheme {
    DOWNLOAD(dc.a(SyncAction.AddLocal)), BACKUP(dc.a(SyncAction.AddRemote)), SAFE_SYNC(
            dc.a(SyncAction.AddLocal, SyncAction.AddRemote)), SYNC(dc.a(
            SyncAction.AddLocal, SyncAction.AddRemote, SyncAction.DeleteLocal,
            SyncAction.DeleteRemote)), CUSTOM(null);

    private static final LinkScheme[] PRESETS = { DOWNLOAD, BACKUP, SAFE_SYNC,
            SYNC };

    private LinkScheme(Set<SyncAction> allowedActions) {
        this.allowedActions = allowedActions;
    }

    public static LinkScheme fromActions(Set<SyncAction> selection) {
        for (LinkScheme preset : PRESETS) {
            if (preset.getAllowedActions().equals(selection)) {
                return preset;
            }
        }
        return CUSTOM;
    }

    private Set<SyncAction> allowedActions;

    public Set<SyncAction> getAllowedActions() {
        return allowedActions;
    }

}
