/*
 * Routes handler messages to handlers keyed by Message.what. onInit builds shared adapters and
 * registers one handler per code. dispatch looks up m.what and hands the activity and message to
 * the matching handler. It returns false when no handler matches, or when called before init.
 */
package com.cyvotia.app146965.modules;

import android.content.Context;
import android.os.Message;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.activity.BaseActivity;
import com.cyvotia.app146965.feed.DefaultFeedAdapter;
import com.cyvotia.app146965.feed.handlers.ErrorHandler;
import com.cyvotia.app146965.feed.handlers.FeedListHandler;
import com.cyvotia.app146965.feed.handlers.FeedLoadedHandler;
import com.cyvotia.app146965.feed.handlers.OfflineHandler;
import com.cyvotia.app146965.feed.handlers.TextHandler;
import com.cyvotia.app146965.handler.ActivityMessageHandler;
import com.cyvotia.app146965.image.callback.ImageCallback;
import com.cyvotia.app146965.thumbnail.ThumbnailAdapter;
import com.cyvotia.app146965.listeners.ActivityMessageListener;

import java.util.Map;
import java.util.TreeMap;

public final class FeedActionRegistry extends ModuleBase {
	private Map handlers;

	@Override
	protected boolean onInit(Context context) {
		this.handlers = new TreeMap();
		
		// One image callback and one message listener back the two adapters. Each adapter is
		// shared by one loaded handler and one list handler.
		ImageCallback ic = new ImageCallback(context);
		ActivityMessageListener aml = new ActivityMessageListener(context);
		DefaultFeedAdapter dfa = new DefaultFeedAdapter(context, ic);
		ThumbnailAdapter tna = new ThumbnailAdapter(context, aml);
		// handlers keyed by Message.what
		handlers.put(10001, new FeedLoadedHandler(dfa, R.id.feedview));
		// Codes 10001 and 10003 both use FeedLoadedHandler, told apart by adapter and target view.
		// Code 10002 is not registered, so dispatch returns false for it.
		handlers.put(10003, new FeedLoadedHandler(tna, R.id.albumview));
		handlers.put(10004, new FeedListHandler(dfa));
		handlers.put(10005, new FeedListHandler(tna));
		handlers.put(10006, new ErrorHandler());
		handlers.put(10007, new TextHandler());
		handlers.put(10008, new OfflineHandler());
		return true;
	}
	
	public boolean dispatch(BaseActivity activity, Message m) {
		if (this.handlers != null) {
			// The Integer key from autoboxed m.what is equal to the autoboxed keys put above.
			ActivityMessageHandler amh = (ActivityMessageHandler) this.handlers.get(m.what);
			if (amh != null) {
				amh.handleMessage(activity, m);
				return true;
			}
		}
		return false;
	}
}
