/*
 * Shows the error state for a failed load: it resolves the result code to a message, sets the
 * slider to an error status with the refresh button in place of the progress indicator, and
 * switches content to the error view with the failed view and section.
 */
package com.cyvotia.app146965.feed.handlers;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.activity.BaseActivity;
import com.cyvotia.app146965.cache.ResultCodes;
import com.cyvotia.app146965.handler.ActivityMessageHandler;

public final class ErrorHandler
    implements ActivityMessageHandler
{
    @Override
    public final void handleMessage(final BaseActivity activity, Message message)
    {
        TextView status = (TextView)activity.findViewById(R.id.slider_text);
        TextView errorText = (TextView)activity.findViewById(R.id.error_text);
        int result = message.getData().getInt("result");
        // A message without view or section yields 0 and null, the Bundle defaults; messages from
        // onError carry neither.
        int failedView = message.getData().getInt("view");
        String section = message.getData().getString("section");
        errorText.setText(ResultCodes.getMessage(activity, result));
        status.setText("Aw Snap!");
        View refresh = activity.findViewById(R.id.slider_refresh);
        activity.findViewById(R.id.slider_progress).setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        ServiceRegistry.getInstance().getContentSwitcher().showView(R.id.errorview, Integer.valueOf(failedView), section);
    }
}
