package com.cyvotia.app146965.parser;

import android.database.Cursor;

/**
 * Adapts a Cursor to QueryResult; each read takes the first column of the current row and moves to the
 * next row.
 */
public final class CursorResultSet extends QueryResult
{
    private Cursor cursor;

    private boolean atRow = false;

    public CursorResultSet(Cursor cursor)
    {
        this.cursor = cursor;
        // False when the cursor holds no rows.
        this.atRow = cursor.moveToFirst();
    }

    public final boolean hasRow()
    {
        return atRow;
    }

    public final boolean readBoolean()
    {
        // Only an integer 1 counts as true; 0, 2 or -1 give false.
        boolean result = cursor.getInt(0) == 1;
        this.atRow = cursor.moveToNext();
        return result;
    }

    public final long readLong()
    {
        long result = cursor.getLong(0);
        this.atRow = cursor.moveToNext();
        return result;
    }

    public final boolean hasColumn(String columnName)
    {
        return cursor.getColumnIndex(columnName) >= 0;
    }

    public final void close()
    {
        this.cursor.close();
    }

}
