/*
 * Counts that SyncDiffer.synchronize fills for processed, inserted, updated and deleted items.
 */
package com.cyvotia.app146965.database;

public final class SyncResult {

    public int inserted;
    public int updated;
    public int deleted;
    public int processed;
}
