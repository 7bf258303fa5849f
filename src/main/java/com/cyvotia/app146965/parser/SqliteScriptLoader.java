/*
 * Carries out scripts against one SQLite database. Queries go through rawQuery wrapped in a
 * CursorResultSet, while updates and inserts compile the text and execute it.
 */
package com.cyvotia.app146965.parser;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public final class SqliteScriptLoader extends XmlScriptLoader
{
    private SQLiteDatabase database;

    public SqliteScriptLoader(SQLiteDatabase database, String assetPath)
    {
        super(assetPath);
        this.database = database;
    }

    public final QueryResult query(String query)
    {
        // No bind arguments are passed, so the text must be complete SQL.
        Cursor cursor = this.database.rawQuery(query, null);
        return new CursorResultSet(cursor);
    }

    public final void executeUpdate(String script)
    {
        SQLiteStatement stmt = this.database.compileStatement(script);
        try
        {
            stmt.execute();
        } finally
        {
            // Closing in finally releases the compiled statement even when execute throws.
            stmt.close();
        }
    }

    public final void executeInsert(String script)
    {
        SQLiteStatement stmt = this.database.compileStatement(script);
        try
        {
            stmt.execute();
        } finally
        {
            stmt.close();
        }
    }

}
