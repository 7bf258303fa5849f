/*
 * Transaction body that updates existing entities and returns how many updates changed exactly one
 * row. Modification times step one second apart starting from now, so the first entity gets now
 * plus 1s and the second now plus 2s, and batch order shows in the timestamps.
 */
package com.cyvotia.app146965.feed;

import com.cyvotia.app146965.feed.components.Entity;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Callable;

final class UpdateEntriesCallable implements Callable {
    final FeedEntryStore outer;
    final Collection entities;
    UpdateEntriesCallable(FeedEntryStore outer, Collection entities) {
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
            entity.setDateModified(cal.getTime());
            ok = outer.entityDao.update(entity) == 1;
            if (ok) {
                result++;
            }
        }
        return Integer.valueOf(result);
    }

}
