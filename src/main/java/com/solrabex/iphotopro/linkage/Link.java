/*
 * Describes a serializable sync link between a local path and a remote path, holding its name,
 * last sync time and the set of sync actions allowed. Subclasses supply the type, label, icon and
 * the sync service that carries out the link.
 */
package com.solrabex.iphotopro.linkage;

import android.content.Context;

import com.solrabex.iphotopro.sync.SyncAction;
import com.solrabex.iphotopro.sync.SyncService;

import java.io.Serializable;
import java.util.Set;

public abstract class Link implements Serializable {

    private final String name;

    protected String remotePath;

    protected String localPath;

    private long lastSync;

    private Set<SyncAction> actions;

    public Link(String name, String localPath, String remotePath) {
        this.name = name;
        this.remotePath = remotePath;
        this.localPath = localPath;
        // A new link starts with the safe-sync preset's own action set, so LinkScheme.fromActions
        // reports SAFE_SYNC until setActions replaces it.
        actions = LinkScheme.SAFE_SYNC.getAllowedActions();
    }

    public abstract String getType();

    public void setLastSync(long lastSync) {
        this.lastSync = lastSync;
    }

    public void setActions(Set<SyncAction> actions) {
        this.actions = actions;
    }

    public abstract SyncService createHandler(Context context);

    /**
     * Two links count as the same by name, type and local path only. Remote path, actions and last
     * sync time are ignored.
     */
    public boolean isSameLink(Link other) {
        return getName().equals(other.getName())
                && getType().equals(other.getType())
                && getLocalPath().equals(other.getLocalPath());
    }

    public abstract String getLabel();

    public abstract String getIcon();

    public String getLocalPath() {
        return localPath;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public String getName() {
        return name;
    }

    public long getLastSync() {
        return lastSync;
    }

    public Set<SyncAction> getActions() {
        return actions;
    }

}
