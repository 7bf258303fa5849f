/*
 * Declares a callback that handles an Android Message for a given BaseActivity.
 */
package com.cyvotia.app146965.handler;

import android.os.Message;

import com.cyvotia.app146965.activity.BaseActivity;

public interface ActivityMessageHandler {
    public void handleMessage(BaseActivity activity, Message m);
}
