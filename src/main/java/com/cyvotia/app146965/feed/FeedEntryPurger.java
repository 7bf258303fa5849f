/*
 * Deletes a set of entries by URL, removing each entry's feed link rows before the entry row
 * itself, and returns how many entry rows were deleted.
 */
package com.cyvotia.app146965.feed;

import com.cyvotia.app146965.modules.LogModule;
import com.j256.ormlite.stmt.PreparedDelete;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Callable;

final class FeedEntryPurger implements Callable {
    /**
     * Entry URLs; each is matched against entity_id in the link table and against url in the
     * entity table.
     */
    final Set entryIds;
    final UnreadUrlSelector owner;

    FeedEntryPurger(UnreadUrlSelector owner, Set entryIds) {
        this.owner = owner;
        this.entryIds = entryIds;
    }

    @Override
    public final Object call() throws SQLException {
        int removed = 0;
        Iterator iterator = this.entryIds.iterator();
        do {
            if (!iterator.hasNext()) {
                // An empty set returns 0; only entity rows add to the count, so link-row deletions
                // never change it.
                return Integer.valueOf(removed);
            }
            String entryId = (String) iterator.next();
            LogModule.getLogger().info("FeedEntryPurger purging entry " + entryId);
            owner.feedEntityDao.delete((PreparedDelete) owner.feedEntityDao.deleteBuilder().where().eq("entity_id", entryId).prepare());
            removed += owner.entityDao.delete((PreparedDelete) owner.entityDao.deleteBuilder().where().eq("url", entryId).prepare());
        } while (true);
    }
}
