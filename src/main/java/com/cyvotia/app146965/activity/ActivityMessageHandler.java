/*
 * Forwards every message this Handler receives to its activity's handleMessage, which runs on the
 * Looper of the thread that built the handler.
 */
package com.cyvotia.app146965.activity;

import android.os.Handler;
import android.os.Message;

final class ActivityMessageHandler extends Handler
{
    final BaseActivity activity;

    ActivityMessageHandler(final BaseActivity activity)
    {
	super();
	this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg)
    {
	activity.handleMessage(msg);
    }
}
