/*
 * Transaction body that inserts new feed entities, links each one to the store's feed and returns
 * how many were fully stored. Creation times step one second apart starting one second after now,
 * so three entities get now plus 1s, 2s and 3s.
 */
package com.cyvotia.app146965.feed;

import com.cyvotia.app146965.feed.components.Entity;
import com.cyvotia.app146965.feed.components.FeedEntity;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Callable;

final class CreateEntriesCallable implements Callable {
    final FeedEntryStore outer;
    final Collection entities;
    CreateEntriesCallable(FeedEntryStore outer, Collection entities) {
       this.outer = outer;
        this.entities =entities; 
    }
    public final Object call() throws SQLException{
        boolean ok;
        int result =0;
        Calendar cal = Calendar.getInstance();
        for (Iterator iter = entities.iterator(); iter.hasNext();) {
            Entity entity = (Entity) iter.next();
            cal.add(Calendar.SECOND, 1);
            entity.setDateCreated(cal.getTime());
            ok = outer.entityDao.create(entity) == 1;
            FeedEntity fe = new FeedEntity();
            fe.setFeed(outer.feed);
            fe.setEntity(entity);
            // The non-short-circuit & creates the link row even when the entity insert did not
            // return 1, but the entity counts only when both inserts did.
            ok = outer.feedEntityDao.create(fe) == 1 & ok;
            if (ok) {
                result++;
            }
        }
        return Integer.valueOf(result);
    }

}
