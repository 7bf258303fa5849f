/*
 * Turns feed load events into Handler messages for a BaseActivity, so the UI thread acts on
 * results raised on loader threads. onProgress picks a message code from the status flags and
 * sends the URL, section and view IDs, plus a title text on success; onError sends the error code
 * with a resolved error text; log sends status text. cancel, called by FeedLoader.loadFeed when a
 * newer load starts, silences log and onProgress.
 */
package com.cyvotia.app146965.feed.callback;

import android.os.Bundle;
import android.os.Message;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.activity.BaseActivity;
import com.cyvotia.app146965.cache.ResultCodes;
import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.callback.ResultCallback;
import com.cyvotia.app146965.feed.components.Feed;
import com.cyvotia.app146965.modules.LogModule;
import com.cyvotia.app146965.util.StringUtil;

public final class FeedMessageCallback
    implements ResultCallback
{

    private BaseActivity activity;
    private String section;
    private String url;
    private boolean cancelled;
    /**
     * ID of the list view that shows the loaded feed; it is sent to the handler under the key
     * view.
     */
    private int view;
    /**
     * Always R.id.slider, the view that holds the refresh and progress controls.
     */
    private int sectionView;
    private int successCode;
    private int errorCode;
    /**
     * When set, a failed load calls the action module's reconnect.
     */
    private boolean reconnect;

    public FeedMessageCallback(BaseActivity activity, String url, String section, int view, int successCode, int errorCode, boolean reconnect)
    {
        this.cancelled = false;
        this.activity = activity;
        this.section = section;
        this.url = url;
        this.view = view;
        this.sectionView = R.id.slider;
        this.successCode = successCode;
        this.errorCode = errorCode;
        this.reconnect = reconnect;
    }

    /**
     * Only sets a flag; the load keeps running, but later log and onProgress calls send nothing.
     */
    public final void cancel()
    {
        this.cancelled = true;
    }

    @Override
    public final void log(String text)
    {
        if (!this.cancelled)
        {
            Bundle bundle = new Bundle();
            bundle.putString("text", text);
            Message message = new Message();
            message.setData(bundle);
            // Status text goes out as code 10099 with the text under the key text.
            message.what = 10099;
            activity.getHandler().sendMessage(message);
        }
    }

    @Override
    public final void onError(Exception error, Integer status)
    {
        // The error message below is sent even after cancel; only this log text is suppressed.
        log("Error");
        com.cyvotia.app146965.error.ErrorReporter.report(error);
        Message message = new Message();
        message.what = errorCode;
        Bundle bundle = new Bundle();
        bundle.putString("text", ResultCodes.getMessage(activity, status.intValue()));
        bundle.putInt("result", status.intValue());
        message.setData(bundle);
        activity.getHandler().sendMessage(message);
    }

    @Override
    public final void onResult(Object value, Integer status)
    {
    }

    @Override
    public final void onProgress(Object value, Integer status)
    {
    	Feed feed = (Feed)value;
        if (!cancelled)
        {
            // Default code for statuses that are neither 0x10001110 nor successful.
            int what = 10006;
            // Example: status 0x10001110 picks 10008, and since 0x10001110 & 0x11000000 is
            // 0x10000000 rather than 0x01000000, it also takes the failure branch below.
            if (status.intValue() == 0x10001110)
                what = 10008;
            // Same success test as syncFeed: only bit 0x01000000 set among the masked bits
            // 0x11000000.
            if ((status.intValue() & 0x11000000) == 0x01000000)
            {
                what = successCode;
            } else
            {
                LogModule.getLogger().warn("Feed load failed with error [" + ResultCodes.describe(status.intValue()) + "]");
                // Only loads created with refresh set tell the action module of the failure.
                if (reconnect)
                    ServiceRegistry.getInstance().getActions().reconnect();
            }
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("section", section);
            bundle.putInt("view", view);
            bundle.putInt("section_view", sectionView);
            bundle.putInt("result", status.intValue());
            Message message = new Message();
            message.setData(bundle);
            message.what = what;
            activity.getHandler().sendMessage(message);
            // On success the activity also gets a text message naming the section, or the feed's
            // title when the section is blank.
            if ((status.intValue() & 0x11000000) == 0x01000000)
            {
                Bundle textData = new Bundle();
                String text;
                if (!StringUtil.isBlank(section))
                    text = section;
                else
                    text = feed.getTitle();
                textData.putString("text", text);
                Message textMessage = new Message();
                textMessage.setData(textData);
                textMessage.what = 10099;
                activity.getHandler().sendMessage(textMessage);
            }
        }
    }
}
