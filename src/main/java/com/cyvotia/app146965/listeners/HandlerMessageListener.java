/*
 * Callback bound to one BaseActivity: log and result calls do nothing, and errors go to
 * ErrorReporter. Progress posts empty message 10002 to the activity's handler.
 */
package com.cyvotia.app146965.listeners;

import com.cyvotia.app146965.activity.BaseActivity;
import com.cyvotia.app146965.callback.ResultCallback;
import com.cyvotia.app146965.error.ErrorReporter;

public final class HandlerMessageListener implements ResultCallback {
    private BaseActivity activity;

    public HandlerMessageListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void log(String message) {
    }

    @Override
    public void onResult(Object result, Integer id) {
    }

    @Override
    public void onProgress(Object result, Integer id) {
        // No type or null check here; a null activity makes this throw NullPointerException on
        // progress.
        activity.getHandler().sendEmptyMessage(10002);
    }

    @Override
    public void onError(Exception e, Integer id) {
        ErrorReporter.report(e);
    }
}
