/*
 * Marks entries on the remote side; adds nothing beyond the key from SyncEntry.
 */
package com.solrabex.iphotopro.sync;

public interface RemoteEntry extends SyncEntry {
}
