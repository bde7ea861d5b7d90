/*
 * Value that describes one sync step: an action plus the local entry, remote entry and linkage key
 * it works on, any of which may be null. The static factories decide which fields each action
 * fills. AddRemote fills only the local entry, and AddLocal only the remote entry. Mark fills both
 * entries. DeleteLocal and DeleteRemote fill the surviving entry and its linkage, and Unmark fills
 * only the linkage.
 */
package com.solrabex.iphotopro.sync;

/**
 * There is no equals override, so List.remove in TaskCallback finds a task by identity; this works
 * because the queue passes along the same object it took from the list.
 */
public class SyncTask {
    final SyncAction action;
    final LocalEntry localItem;
    final RemoteEntry remoteItem;
    /**
     * Linkage key for the delete and unmark tasks. It is null for tasks built with the
     * three-argument constructor.
     */
    final SyncLinkageKey syncItem;

    public SyncTask(SyncAction action, LocalEntry localItem, RemoteEntry remoteItem) {
        this(action, localItem, remoteItem, null);
    }

    private SyncTask(SyncAction action,
                     LocalEntry localItem,
                     RemoteEntry remoteItem, SyncLinkageKey syncItem) {
        this.action = action;
        this.localItem = localItem;
        this.remoteItem = remoteItem;
        this.syncItem = syncItem;
    }

    public SyncTask(SyncAction action, SyncLinkageKey syncItem) {
        this(action, null, null, syncItem);
    }

    public static SyncTask addRemote(LocalEntry localItem) {
        return new SyncTask(SyncAction.AddRemote, localItem, null);
    }

    public static SyncTask mark(LocalEntry localItem, RemoteEntry remoteItem) {
        return new SyncTask(SyncAction.Mark, localItem, remoteItem);
    }

    public static SyncTask deleteLocal(LocalEntry localItem, SyncLinkageKey syncItem) {
        return new SyncTask(SyncAction.DeleteLocal, localItem, null, syncItem);
    }

    public static SyncTask addLocal(RemoteEntry remoteItem) {
        return new SyncTask(SyncAction.AddLocal, null, remoteItem);
    }

    public static SyncTask deleteRemote(RemoteEntry remoteItem, SyncLinkageKey syncItem) {
        return new SyncTask(SyncAction.DeleteRemote, null, remoteItem, syncItem);
    }

    public static SyncTask unmark(SyncLinkageKey syncItem) {
        return new SyncTask(SyncAction.Unmark, syncItem);
    }

    public SyncAction getAction() {
        return action;
    }

    public LocalEntry getLocalItem() {
        return localItem;
    }

    public RemoteEntry getRemoteItem() {
        return remoteItem;
    }

    @Override
    public String toString() {
        return "SyncTask{" +
                "action=" + action +
                ", localItem=" + localItem +
                ", remoteItem=" + remoteItem +
                ", syncItem=" + syncItem +
                '}';
    }
}
