package com.cyvotia.app146965.database;

import android.content.Context;

import com.j256.ormlite.android.apptools.ClassNameProvidedOpenHelperFactory;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

/**
 * Manages the instantiation of the underlying database helper instance.
 */
public final class DatabaseManager {

	private static final DatabaseManager	INSTANCE	= new DatabaseManager();
	
	private OpenHelperManager.SqliteOpenHelperFactory helperFactory;
	private volatile OrmLiteSqliteOpenHelper helper = null;
	
	private DatabaseManager() {
	}
	
	/**
	 * The instance is created eagerly when the class loads, so it needs no locking.
	 */
	public static final DatabaseManager getInstance() {
		return INSTANCE;
	}
	
	public final void setHelperFactory(final OpenHelperManager.SqliteOpenHelperFactory helperFactory) {
		this.helperFactory = helperFactory;
	}
	
	/**
	 * This is double-checked lazy creation on a volatile field, and a factory set after the first
	 * call has no effect until releaseHelper.
	 */
	public final OrmLiteSqliteOpenHelper getHelper(final Context context) {
		if (helper == null) {
			synchronized (this) {
				if (helper == null) {
					if (helperFactory == null) {
						helperFactory = new ClassNameProvidedOpenHelperFactory();
					}
					helper = helperFactory.getHelper(context);
				}
			}
		}
		return helper;
	}

	public final void releaseHelper() {
		synchronized (this) {
			if (helper != null) {
				try {
					// A NullPointerException from close is ignored so the reference is still
					// cleared.
					helper.close();
				} catch (NullPointerException e) {
                    // do nothing
				}
				helper = null;
			}
		}
	}
}
