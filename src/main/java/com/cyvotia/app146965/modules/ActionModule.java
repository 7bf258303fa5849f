package com.cyvotia.app146965.modules;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.activity.BaseActivity;
import com.cyvotia.app146965.feed.FeedLoader;
import com.cyvotia.app146965.history.BoundedHistory;
import com.cyvotia.app146965.history.HistoryEntry;
import com.cyvotia.app146965.messagepostage.MessagePostageActivity;
import com.cyvotia.app146965.phonegap.PhoneGapTabActivity;

/**
 * Performs navigation actions and records them in a bounded history so they can be replayed.
 */
public final class ActionModule extends ModuleBase {
	private BoundedHistory actionFactory;
	private HistoryEntry pendingAction;

	@Override
	protected boolean onInit(Context context) {
		this.actionFactory = new BoundedHistory();
		return true;
	}
	
	/**
	 * Says whether runPendingAction has an entry to replay; the history is left as it is.
	 */
	public boolean hasPendingAction() {
		return actionFactory != null && this.actionFactory.canPop();
	}

	/**
	 * Replays the top entry without recording it, so a replay does not push it again.
	 */
	public boolean runPendingAction(BaseActivity activity) {
		boolean success = false;
		
		if (actionFactory != null) {
			HistoryEntry action = this.actionFactory.pop();
			if (action != null) {
				pendingAction = action;
				performOnly(activity, action.key, action.label, action.position, false);
				success = true;
			}
		}
		
		return success;
	}
	
	public void performAction(BaseActivity activity, String key, String label, final int position) {
		performOnly(activity, key, label, position, true);
	}
	
	/**
	 * Besides the special codes, position may be a view id or a value passed to the service.
	 */
	private void performOnly(BaseActivity activity, String key, String label, final int position, boolean record) {
		// -101 opens the message postage screen, -100 the PhoneGap tabs
		if (record && position != -101 && position != -100) { 
			this.pendingAction = actionFactory.push(key, label, position);
		}
		
		switch (position) {
		case -101:
			Intent msg = new Intent(activity, MessagePostageActivity.class);
			msg.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			msg.putExtra("com.cyvotia.app146965.UiExtra.URL", key);
			activity.startActivity(msg);
			break;
		case -100:
			Intent phoneGapIntent = new Intent(activity, PhoneGapTabActivity.class);
			phoneGapIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		    Bundle b = new Bundle();
		    b.putString("section", label);
		    b.putString("url", key);
			phoneGapIntent.putExtras(b);
			// The tab answers with the section picked in its list.
			activity.startActivityForResult(phoneGapIntent, PhoneGapTabActivity.REQUEST_SECTION);
			break;
		case R.id.feedview:
			FeedLoader.getInstance().loadFeed(activity, key, label, record);
			break;
		case R.id.albumview:
			FeedLoader.getInstance().loadAlbum(activity, key, label, record);
			break;
		default:
			ServiceRegistry.getInstance().getContentSwitcher().showViewById(position);
			break;
		}
	}
	
	/**
	 * Called when a recorded load fails. The failed entry stays the pending action and in the
	 * history, so Refresh retries it and Back still leads to the section before it.
	 */
	public void reconnect() {
		LogModule.getLogger().info("Load of [" + (pendingAction != null ? pendingAction.key : null) + "] failed; kept for retry");
	}

	public HistoryEntry getPendingAction() {
		return pendingAction;
	}
}
