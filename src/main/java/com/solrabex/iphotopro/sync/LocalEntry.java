/*
 * Marks entries on the local side; adds nothing beyond the key from SyncEntry.
 */
package com.solrabex.iphotopro.sync;

public interface LocalEntry extends SyncEntry {
}
