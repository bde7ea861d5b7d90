/*
 * Five sync states that LinkageState carries. Their declaration order fixes each constant's
 * ordinal.
 */
package com.solrabex.iphotopro.linkage;

public enum SyncStatus {
    Dirty,
    Syncing,
    SyncingStopped,
    Synced,
    LocalSynced
}
