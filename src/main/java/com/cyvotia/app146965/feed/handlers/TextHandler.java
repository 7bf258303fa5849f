/*
 * Ends the loading state by hiding the slider progress indicator and showing the refresh button,
 * then shows the message's text entry in an error dialog.
 */
package com.cyvotia.app146965.feed.handlers;

import android.os.Message;
import android.view.View;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.activity.BaseActivity;
import com.cyvotia.app146965.handler.ActivityMessageHandler;
import com.cyvotia.app146965.util.ErrorDialog;

public final class TextHandler
    implements ActivityMessageHandler
{

    public TextHandler()
    {
    }

    @Override
    public final void handleMessage(BaseActivity activity, Message message)
    {
        View refresh = activity.findViewById(R.id.slider_refresh);
        activity.findViewById(R.id.slider_progress).setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        // A message without a text entry passes null to the dialog.
        ErrorDialog.showErrorDialog(activity, message.getData().getString("text"));
    }
}
