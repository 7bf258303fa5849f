/*
 * Feed-scoped storage over the Entity and FeedEntity tables through ORMLite. It reports which
 * entry URLs this feed already has and which URLs in a batch are already stored. Inserts, updates
 * and status marks each run as one transaction by handing a callable to the transaction manager.
 * Those callables reach back into the package-visible DAOs and feed. The methods report SQL errors
 * instead of throwing them: lookups then return null, and batch operations return 0.
 */
package com.cyvotia.app146965.feed;

import android.content.Context;

import com.cyvotia.app146965.database.DatabaseManager;
import com.cyvotia.app146965.database.SyncDiffer;
import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.feed.components.Entity;
import com.cyvotia.app146965.feed.components.Feed;
import com.cyvotia.app146965.feed.components.FeedEntity;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public final class FeedEntryStore extends SyncDiffer {

    /**
     * Package-visible so the entry callables in this package can run DAO calls against the same
     * helper.
     */
    Dao entityDao;
    Dao feedEntityDao;
    private OrmLiteSqliteOpenHelper helper;
    Feed feed;
    private TransactionManager transactionManager;

    public FeedEntryStore(Context ctx, Feed feed) throws SQLException {
        helper = DatabaseManager.getInstance().getHelper(ctx);
        entityDao = helper.getDao(Entity.class);
        feedEntityDao = helper.getDao(FeedEntity.class);
        this.feed =feed;
        // The transaction manager uses the same connection source as the DAOs, so a callable's DAO
        // calls commit or roll back together.
        transactionManager = new TransactionManager(helper.getConnectionSource());
    }

    public final Collection loadStoredItems() {
        Set result = null;
        GenericRawResults rawResults = null;
        try {
            // Joins through FeedEntity to collect the URL of every entity linked to this feed,
            // with the feed id bound as a parameter.
            rawResults =
                entityDao.queryRaw(
                    "SELECT E.url FROM Entity E INNER JOIN FeedEntity FE ON FE.entity_id = E.url INNER JOIN Feed F ON F.id = FE.feed_id WHERE F.id=?",
                    String.valueOf(this.feed.getId()));
            result = new TreeSet();
            for (String[] col:(List<String[]>) rawResults.getResults()) {
                result.add(col[0]);
            }
        } catch (SQLException e) {
            ErrorReporter.report(e);
        } finally {
            if (rawResults != null) {
                try {
                    rawResults.close();
                } catch (SQLException e) {
                    ErrorReporter.report(e);
                }
            }
        }
        // Holds the URLs, or null when the query failed; the raw results have been closed either
        // way.
        return result;
    }

    private static final String[] NO_ARGS = {};
    
    public final Collection extractIdentifiers(Collection _items) {
        Set result = null;
        GenericRawResults rawResults = null;
        // A null or empty input skips the query and yields null rather than an empty set.
        if (_items != null) {
            if (_items.size() > 0) {
                try {
                    StringBuilder idsb = new StringBuilder();
                    // URLs are inlined into the IN list, so two entities with URLs a and x'y
                    // produce IN ('a','x''y').
                    idsb.append("SELECT E.url FROM Entity E WHERE E.url IN (");
                        int j = 0;
                    for (Iterator iter = _items.iterator(); iter.hasNext();) {
                        Entity entry = (Entity) iter.next();
                        if (j > 0) {
                            idsb.append(",");
                        }
                        idsb.append("'");
                        // quotes are doubled so a URL cannot end the SQL string literal
                        idsb.append(String.valueOf(entry.getUrl()).replace("'", "''"));
                        idsb.append("'");
                        j++;
                    }
                    idsb.append(")");
                    // NO_ARGS is passed because the statement has no placeholders.
                    rawResults = entityDao.queryRaw(idsb.toString(), NO_ARGS);
                    result = new TreeSet();
                    for (Iterator iter2 = rawResults.getResults().iterator(); iter2.hasNext();) {
                        String[] col = (String[])iter2.next();
                        result.add(col[0]);
                    }
                } catch (SQLException e) {
                    ErrorReporter.report(e);
                } finally {
                    if (rawResults != null) {
                        try {
                            rawResults.close();
                        } catch (SQLException e) {
                            ErrorReporter.report(e);
                        }
                    }
                }
            }
        }
        // Holds only the given URLs that are already in Entity for any feed, because this query
        // does not filter by feed.
        return result;
    }

    /**
     * Expects Entity objects; if any insert throws, the whole batch rolls back and 0 is returned.
     */
    public final int insertItems(Collection _items) {
        int result = 0;
        if (_items != null) {
            try {
            result = ((Integer)transactionManager.callInTransaction(new CreateEntriesCallable(this,_items))).intValue();
            } catch (SQLException e) {
                ErrorReporter.report(e);
            }
        }
        return result;
    }

    /**
     * Expects stored Entity objects; the count covers updates that changed exactly one row.
     */
    public final int updateItems(Collection _items) {
        int result = 0;
        if (_items != null) {
            try {
                result = ((Integer)transactionManager.callInTransaction(new UpdateEntriesCallable(this,_items))).intValue();
            } catch (SQLException e) {
                ErrorReporter.report(e);
            }
        }
        return result;
    }

    /**
     * Rows are not removed here; MarkEntriesCallable sets each one's status to 1, the status
     * UnreadUrlSelector selects. The collection must hold URL strings, not entities.
     */
    public final int deleteItems(Collection _items) {
        int result = 0;
        if (_items != null) {
            try {
                result = ((Integer)transactionManager.callInTransaction(new MarkEntriesCallable(this,_items))).intValue();
            } catch (SQLException e) {
                ErrorReporter.report(e);
            }
        }
        return result;
    }

}
