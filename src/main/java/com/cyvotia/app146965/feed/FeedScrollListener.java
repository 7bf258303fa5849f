package com.cyvotia.app146965.feed;

import android.widget.AbsListView;

public final class FeedScrollListener implements AbsListView.OnScrollListener {
	
	private BaseFeedAdapter adapter;
	
	public FeedScrollListener(BaseFeedAdapter adapter) {
		this.adapter = adapter;
	}	

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	/**
	 * Any state but idle disables the adapter so list updates are held back until scrolling stops.
	 */
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE) {
			adapter.setEnabled(false);
		} else {
			adapter.setEnabled(true);
			
			// Only a paused adapter is refreshed, so data that arrived during the scroll is shown
			// once.
			if (adapter.isPaused()) {
				adapter.resume();
				adapter.notifyDataSetChanged();
			}
		}
	}
}
