/*
 * Named presets of allowed sync actions, with CUSTOM standing for any set that matches none of
 * them.
 */
package com.solrabex.iphotopro.linkage;

import com.google.common.collect.Sets;
import com.solrabex.iphotopro.sync.SyncAction;

import java.util.Set;

public enum LinkScheme {
    DOWNLOAD(Sets.newHashSet(SyncAction.AddLocal)), BACKUP(Sets.newHashSet(SyncAction.AddRemote)), SAFE_SYNC(
            Sets.newHashSet(SyncAction.AddLocal, SyncAction.AddRemote)), SYNC(Sets.newHashSet(
            SyncAction.AddLocal, SyncAction.AddRemote, SyncAction.DeleteLocal,
            SyncAction.DeleteRemote)), CUSTOM(null);

    private static final LinkScheme[] PRESETS = { DOWNLOAD, BACKUP, SAFE_SYNC,
            SYNC };

    private LinkScheme(Set<SyncAction> allowedActions) {
        this.allowedActions = allowedActions;
    }

    /**
     * Tests each preset in order for set equality, so {AddLocal, AddRemote} gives SAFE_SYNC. An
     * empty, null or unmatched set falls through to CUSTOM.
     */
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
