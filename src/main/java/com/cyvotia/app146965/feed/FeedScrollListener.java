package com.cyvotia.app146965.feed;

import android.widget.AbsListView;

public final class FeedScrollListener implements AbsListView.OnScrollListener {
	
	private BaseFeedAdapter adapter;
	
	public FeedScrollListener(BaseFeedAdapter feedAdapter) {
		this.adapter = feedAdapter;
	}	

	@Override
	public final void onScroll(AbsListView absListView, int i, int j, int k) {
		
	}

	/**
	 * State 0 is idle; any scroll state disables the adapter so list updates are held back until
	 * scrolling stops.
	 */
	@Override
	public final void onScrollStateChanged(AbsListView absListView, int i) {
		if (i != 0) {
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
