/*
 * Passes image loading events to the UI. Progress posts message 10004 to the handler of the
 * context when that context is a BaseActivity, and errors go to the error reporter. log and
 * onResult do nothing.
 */
package com.cyvotia.app146965.image.callback;

import android.content.Context;

import com.cyvotia.app146965.activity.BaseActivity;
import com.cyvotia.app146965.callback.ResultCallback;
import com.cyvotia.app146965.error.ErrorReporter;

public final class ImageCallback implements ResultCallback {

    private Context context;

    @Override
    public final void log(final String msg) {
    }

    @Override
    public final void onProgress(final Object source, final Integer progress) {
        // Other contexts, such as a service or an application context, get no progress message.
        // The progress value and the source are not used.
        if (context instanceof BaseActivity)
            ((BaseActivity) context).getHandler().sendEmptyMessage(10004);
    }

    @Override
    public final void onError(final Exception e, final Integer id) {
        ErrorReporter.report(e);
    }

    @Override
    public final void onResult(final Object source, final Integer id) {
    }

    public ImageCallback(final Context context) {
        this.context = context;
    }
}
