/*
 * Names the steps a sync can take: add or delete on either side, mark, unmark.
 */
package com.solrabex.iphotopro.sync;

public enum SyncAction {

    DeleteLocal, DeleteRemote, AddLocal, AddRemote, Mark, Unmark;
}
