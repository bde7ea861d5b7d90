/*
 * The common base of local and remote entries, each identified by a string key.
 */
package com.solrabex.iphotopro.sync;

public interface SyncEntry {
    String getKey();
}
