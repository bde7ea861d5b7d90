/*
 * Wraps a Cursor as a Closeable so it can be used in try-with-resources; of returns null for a
 * null cursor.
 */
package com.solrabex.iphotopro.mediaview;

import android.database.Cursor;

import java.io.Closeable;

class CursorHolder implements Closeable {
    public final Cursor cursor;

    private CursorHolder(Cursor cursor) {
        this.cursor = cursor;
    }

    public static CursorHolder of(Cursor cursor) {
        return cursor == null ? null : new CursorHolder(cursor);
    }

    @Override
    public void close() {
        cursor.close();
    }
}
