/*
 * Background task that reads the max.entries preference, defaulting to 100, and passes it to
 * UnreadUrlSelector.
 */
package com.cyvotia.app146965.feed;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.error.ErrorReporter;

import java.sql.SQLException;

public final class EntryCleanupTask extends AsyncTask {

    protected final Object doInBackground(Object[] params) {
        // The first execute argument must be a Context; any further arguments are ignored.
        return refreshEntries((Context) params[0]);
    }

    private static Void refreshEntries(Context... contexts ) {
        try {
            UnreadUrlSelector selector = new UnreadUrlSelector(contexts[0]);
            selector.selectUnreadUrls(ServiceRegistry.getInstance().getAppSettings().getPreferences().getIntProperty("max.entries", 100));
        } catch (SQLException ex) {
            ErrorReporter.report(ex);
        }
        
        return null;
    }


}
