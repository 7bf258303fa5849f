/*
 * Opens the app's ORMLite database. onInit reads the name and version from the app preferences and
 * installs an OpenHelperFactory that builds helpers from those two fields. It then gets the helper
 * through DatabaseManager and, once it has one, starts an EntryCleanupTask. onRelease cancels the
 * task, releases the helper and clears the DAO cache.
 */
package com.cyvotia.app146965.modules;

import android.content.Context;

import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.database.DatabaseManager;
import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.feed.EntryCleanupTask;
import com.cyvotia.app146965.util.Base64Codec;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.DaoManager;

import java.io.IOException;

public final class DatabaseModule extends ModuleBase {
	
	private OrmLiteSqliteOpenHelper openHelper;
	
	private EntryCleanupTask feedTask = null;
	
	String databaseName;
	
	int databaseVersion;
	
	/**
	 * When set, a random database name is used and no cleanup task is started.
	 */
	private boolean inMemory = false;
	
	
	@Override
	public final boolean isEnabled() {
		return false;
	}

	
	@Override
	protected final boolean onInit(Context context) {
		// Name and version must be set before the factory is installed, because OpenHelperFactory
		// reads them from this module each time it builds a helper.
		databaseVersion = ServiceRegistry.getInstance().getAppSettings().getPreferences().getIntProperty("db.version", 1);
		if (inMemory) {
			databaseName = Base64Codec.encode(String.valueOf(Math.random()).getBytes());
		} else {
			databaseName = ServiceRegistry.getInstance().getAppSettings().getPreferences().getProperty("db.name", "cyvotia.db");
		}
		OpenHelperFactory f = new OpenHelperFactory(this);
		DatabaseManager.getInstance().setHelperFactory(f);
		openHelper = DatabaseManager.getInstance().getHelper(context);
		if(openHelper != null && !inMemory) {
			// A task left from an earlier init is cancelled before its replacement starts.
			if(feedTask != null)
				feedTask.cancel(true);
			feedTask = new EntryCleanupTask();
			feedTask.execute(context);
		}
		return openHelper != null;
	}
		

	@Override
	protected final void onRelease(Context context) throws IOException { 
		// Failures here are reported, not thrown, and the DAO cache is cleared in every case
		// before the base release runs.
		try {
			if(feedTask != null) {
				feedTask.cancel(true);
				feedTask = null;
			}
			DatabaseManager.getInstance().releaseHelper();
		} catch (Exception e) {
			ErrorReporter.report(e);
		} finally {
			DaoManager.clearCache();
		}
		super.onRelease(context);
	}
	
	
	public final OrmLiteSqliteOpenHelper getDatabaseHelper() {
		return openHelper;
	}
	
}
