/*
 * Builds a fresh DatabaseHelper on each request from the owning DatabaseModule's database name and
 * version as they stand at that call, so the module must set both before a helper is requested.
 */
package com.cyvotia.app146965.modules;

import android.content.Context;

import com.cyvotia.app146965.database.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

final class OpenHelperFactory implements OpenHelperManager.SqliteOpenHelperFactory { 
	
	final DatabaseModule owner;
	
	
	OpenHelperFactory(DatabaseModule owner) {
		this.owner = owner;
	}

	
	@Override
	public final OrmLiteSqliteOpenHelper getHelper(Context context) {
		return new DatabaseHelper(context, owner.databaseName, owner.databaseVersion);
	}

}
