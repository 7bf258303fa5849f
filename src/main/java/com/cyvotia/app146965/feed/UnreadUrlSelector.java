/*
 * Finds entries with status 1, the mark MarkEntriesCallable sets, once their number reaches a
 * limit, and passes the surplus URLs to FeedEntryPurger in one transaction. selectUnreadUrls reads
 * the URLs straight from SQLite through a raw cursor. The selector itself, with its
 * package-visible DAOs, is handed to the purger.
 */
package com.cyvotia.app146965.feed;

import android.content.Context;
import android.database.Cursor;

import com.cyvotia.app146965.database.DatabaseManager;
import com.cyvotia.app146965.feed.components.Entity;
import com.cyvotia.app146965.feed.components.FeedEntity;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public final class UnreadUrlSelector   {

    Dao entityDao;
    Dao feedEntityDao;
    private OrmLiteSqliteOpenHelper helper;
    private TransactionManager transactionManager;

    public UnreadUrlSelector(Context ctx) throws SQLException {
        helper = DatabaseManager.getInstance().getHelper(ctx);
        entityDao = helper.getDao(Entity.class);
        feedEntityDao = helper.getDao(FeedEntity.class);
        transactionManager = new TransactionManager(helper.getConnectionSource());
    }

    public final int selectUnreadUrls(int max) throws SQLException {
        int result = 0;
        Cursor cursor = null;
        Set ids = null;
        try {
            cursor = helper.getReadableDatabase().rawQuery("SELECT E.url FROM Entity E where E.status=?",
                    new String[]{ String.valueOf(1)});
            // Below the limit nothing is collected, and 0 is returned.
            if (cursor.getCount() >= max) {
                // skip ahead max - 1 rows; the rest are collected below
                for (int i = 1;i<max;i++) {
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
                // Trace with max 100 and 150 rows: the loop makes 99 moves from before the first
                // row and lands on index 98. The do-while then collects indices 98 through 149,
                // which is 52 URLs, and leaves out the first 98 rows.
                if (!cursor.isAfterLast()) {
                    ids = new HashSet();
                    do {
                        ids.add(cursor.getString(0));
                    } while (cursor.moveToNext());
                    
                }
            }
            // Closing the cursor before the transaction releases it early; setting it to null
            // keeps the finally block from closing it twice.
            cursor.close();
            cursor = null;
            if (ids != null) {
                if (ids.size() > 0) {
                    result = ((Integer)transactionManager.callInTransaction(new FeedEntryPurger(this, ids))).intValue();
                }
            }
        } finally {
            // A live cursor reaches this block only when the query or the collection threw.
            if ( cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            cursor = null;
        }
        return result;
    }
}
