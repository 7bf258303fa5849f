package com.cyvotia.app146965.database;

import com.cyvotia.app146965.callback.StatusListener;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Compares fetched items against stored ones and splits them into items to insert, update and
 * delete, and calls the subclass for each group.
 */
public abstract class SyncDiffer {

	public abstract Collection<?> loadStoredItems();
	
	public abstract Collection<?> extractIdentifiers(Collection<?> items);
	
	public abstract int insertItems(Collection<?> items);
	
	public abstract int updateItems(Collection<?> items);
	
	public abstract int deleteItems(Collection<?> items);
	
    public final SyncResult synchronize(final Collection<?> items, final StatusListener listener) {
        SyncResult result = new SyncResult();
	    // The keys are those of the fetched items that are already stored, so the removal below
	    // leaves the stored items no longer fetched, and contains() tells stored items from new.
	    Collection<?> storedKeys = extractIdentifiers(items);
	    Collection<?> storedItems = loadStoredItems();
	    
	    // remove all the stored items related to the retrieved entities
	    // from the storage as the rest of them should be deleted
    	if (storedItems != null && storedKeys != null) {
            // Stored items that match a fetched key are removed here; what remains is deleted
            // later. This needs equals() between stored items and keys to match.
            storedItems.removeAll(storedKeys);
        }

	    // This is the progress denominator. With 3 leftover stored items and 5 fetched ones, max
	    // is 8, so each step adds about 12%. storedItems must be non-null here.
	    final int max = storedItems.size() + items.size();
	    List<Object> toAdd = new LinkedList<>();
	    List<Identifiable> toUpdate = new LinkedList<>();
	    List<Object> toDel = new LinkedList<>();

	    // if there are already items in the storage...
	    if (storedKeys != null && storedKeys.size() > 0) {
		    // run through all of the retrieved items and check their state in the storage
            for (Identifiable item : (Collection<Identifiable>)items) {
                // extract the item key
                Object key = item.getIdentifier();

                // if the key doesn't exist in the storage yet...
                if (!storedKeys.contains(key)) {
                    // ...mark the item to be added
                    toAdd.add(item);
                // otherwise...
                } else {
                    // ...mark it to be updated
                    toUpdate.add(item);
                }
                // delete the reference to the item from the storage if the latter is used later
                storedKeys.remove(key);
                // update the processed items counter
                result.processed++;

                reportProgress(result, listener, max);
		    }
	    	// after all items are processed remove the storage keys collection
            storedKeys.clear();
	    } else {
		    // as no items saved mark all items as to be added
		    for (Object item : (Collection<Object>)items) {
                toAdd.add(item);
                result.processed++;

                reportProgress(result, listener, max);
            }
    	}

	    
	    // the rest of the stored items are to be deleted
	    if (storedItems.size() > 0) {
		    for (Object item : (Collection<Object>)storedItems) {
                toDel.add(item);
                result.processed++;

                reportProgress(result, listener, max);
            }
    	}
	    
	    // insert all the added entities into the storage
	    if (toAdd.size() > 0) {
	        result.inserted = insertItems(toAdd);
	    }
        // update all the updated entities in the storage
	    if (toUpdate.size() > 0) {
	        result.updated = updateItems(toUpdate);
        }
	    
	    // delete all the deleted entities from the storage
	    if (toDel.size() > 0) {
	        result.deleted = deleteItems(toDel);
        }

        return result;
	}

    private static void reportProgress(final SyncResult result, final StatusListener listener, final int max) {
        if (listener != null) {
            // max is at least 1 whenever this is reached, because a processed item was counted in
            // it. For example, 3 of 8 gives 38%.
            listener.log("Updating..." + String.valueOf(Math.round(((float)result.processed / max)*100)) + "%");
        }
    }
}
