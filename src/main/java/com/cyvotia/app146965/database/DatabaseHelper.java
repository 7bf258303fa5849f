/*
 * Opens the app's SQLite database through OrmLite and builds its tables from the XML scripts
 * db_create.xml and db_update.xml. onCreate runs the create script and then calls onUpgrade(0, 1),
 * so a fresh database also gets the update script. Script failures are passed to ErrorReporter and
 * not rethrown.
 */
package com.cyvotia.app146965.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cyvotia.app146965.error.DetailedException;
import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.modules.LogModule;
import com.cyvotia.app146965.parser.SqliteScriptLoader;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

/**
 * <code>DatabaseHelper</code> keeps database connections and controls table creation and updates.
 */
public final class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * Kept so the script loaders can read their XML files through it.
	 */
	private Context context;
	private String dbName;

	public DatabaseHelper(final Context context, final String databaseName, final int version) {
		// The null argument leaves the cursor factory at its default, and the version passed on
		// decides when onUpgrade is called.
		super(context, databaseName, null, version);
		this.context = context;
		this.dbName = databaseName;
	}

    @Override
    public final void onCreate(final SQLiteDatabase database, final ConnectionSource connectionSource) {
        LogModule.getLogger().debug("CyvoTiaOrmLiteSqliteOpenHelper creating DB " + this.dbName);

        // create the tables
        final SqliteScriptLoader loader = new SqliteScriptLoader(database, "db_create.xml");
        try {
            loader.loadStatements(context);
        } catch (DetailedException e) {
            // The error is reported rather than thrown, so the update script still runs even if
            // creation stopped partway.
            ErrorReporter.report(e);
        }

        // update the tables now if needed
        onUpgrade(database, connectionSource, 0, 1);
    }

    /**
     * The whole of db_update.xml runs whenever newVersion exceeds oldVersion, for 0 to 1 from
     * onCreate just as for 3 to 4.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        LogModule.getLogger().debug("CyvoTiaOrmLiteSqliteOpenHelper onUpgrade");

        // go from the base and update the database
        if (newVersion > oldVersion) {
            SqliteScriptLoader loader = new SqliteScriptLoader(database, "db_update.xml");
            try {
                loader.loadStatements(context);
            } catch (DetailedException e) {
                ErrorReporter.report(e);
            }
        }
    }
}
