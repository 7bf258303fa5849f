/*
 * Transaction body that marks stored entities by URL. Each entity found gets status 1 and the
 * current time as its modification date, and the method returns how many single-row updates
 * succeeded. URLs with no stored entity are skipped without error.
 */
package com.cyvotia.app146965.feed;

import com.cyvotia.app146965.feed.components.Entity;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.Callable;

final class MarkEntriesCallable implements Callable {
    final FeedEntryStore outer;
    final Collection entities;
    MarkEntriesCallable(FeedEntryStore outer, Collection entities) {
       this.outer = outer;
        this.entities =entities; 
    }
    public final Object call() throws SQLException{
        boolean ok;
        int result =0;
        for (Iterator iter = entities.iterator(); iter.hasNext();) {
            // Items must be URL strings, because the URL is the Entity key used by queryForId.
            String url = (String) iter.next();
            Entity entity = (Entity)outer.entityDao.queryForId(url);
            ok = false;
            if (entity != null) {
                entity.setStatus(1);
                entity.setDateModified(new Date());
                ok = outer.entityDao.update(entity) == 1;
            }
            if (ok) {
                result++;
            }
        }
        return Integer.valueOf(result);
    }

}
