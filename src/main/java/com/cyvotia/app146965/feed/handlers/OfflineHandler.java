/*
 * Shows the offline state: the error text and the slider status both read No Internet Connection,
 * the progress indicator gives way to the refresh button, and content switches to the error view
 * with the failed view and section from the message.
 */
package com.cyvotia.app146965.feed.handlers;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.activity.BaseActivity;
import com.cyvotia.app146965.handler.ActivityMessageHandler;

public final class OfflineHandler
    implements ActivityMessageHandler
{

    public OfflineHandler()
    {
    }

    @Override
    public final void handleMessage(BaseActivity activity, Message message)
    {
        TextView status = (TextView)activity.findViewById(R.id.slider_text);
        TextView errorText = (TextView)activity.findViewById(R.id.error_text);
        // Unlike ErrorHandler, no result code is read; the text is fixed.
        int failedView = message.getData().getInt("view");
        String section = message.getData().getString("section");
        errorText.setText("No Internet Connection");
        status.setText("No Internet Connection");
        View refresh = activity.findViewById(R.id.slider_refresh);
        activity.findViewById(R.id.slider_progress).setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        ServiceRegistry.getInstance().getContentSwitcher().showView(R.id.errorview, Integer.valueOf(failedView), section);
    }
}
