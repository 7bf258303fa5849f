/*
 * Callback that ignores log and result calls and reports errors through ErrorReporter. On progress
 * it posts empty message 10005 to the context's handler.
 */
package com.cyvotia.app146965.listeners;

import android.content.Context;

import com.cyvotia.app146965.activity.BaseActivity;
import com.cyvotia.app146965.callback.ResultCallback;
import com.cyvotia.app146965.error.ErrorReporter;

public final class ActivityMessageListener implements ResultCallback {
    private Context context;

    public ActivityMessageListener(Context context) {
        this.context = context;
    }

    @Override
    public void log(String message) {
    }

    @Override
    public void onResult(Object result, Integer id) {
    }

    @Override
    public void onProgress(Object result, Integer id) {
        // Contexts that are not a BaseActivity have no handler here, so progress is silently
        // dropped for them.
        if(context instanceof BaseActivity)
            ((BaseActivity)context).getHandler().sendEmptyMessage(10005);
    }

    @Override
    public void onError(Exception e, Integer id) {
        ErrorReporter.report(e);
    }
}
