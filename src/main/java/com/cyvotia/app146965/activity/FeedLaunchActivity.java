/*
 * Opens a feed entry in WebViewActivity: it shows a loading screen, starts the service registry
 * and database, and builds the launch intent from this intent's extras. The feed named by the url
 * extra is loaded and the intent is handed to a LaunchIntentListener. Any failure is reported.
 */
package com.cyvotia.app146965.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.media.audio.AudioPlayerController;

public class FeedLaunchActivity extends BaseActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			setContentView(R.layout.loading_screen);
			getWindow().setWindowAnimations(0);
			ServiceRegistry.getInstance().start(this);
			ServiceRegistry.getInstance().getDatabase().start(this);
			Intent launchIntent = new Intent(this, WebViewActivity.class);
			// Copies all extras; entry_url falls back to the id extra only when no entry_url was
			// given and id is present.
			launchIntent.putExtras(getIntent().getExtras());
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			String id = getIntent().getExtras().getString("id");
			if (getIntent().getExtras().getString("entry_url") == null && id != null)
			{
				launchIntent.putExtra("entry_url", id);
			}
			String entryUrl = getIntent().getExtras().getString("url");
			// The intent is handed to the listener here rather than started directly.
			ServiceRegistry.getInstance().getFeeds().getFeedCache().loadFeed(entryUrl, new LaunchIntentListener(this, launchIntent));
		}
		catch (Exception e)
		{
			ErrorReporter.report(e);
			try
			{
				// On failure a new audio player is paused and released; errors from that
				// cleanup are reported and then dropped.
				AudioPlayerController player = new AudioPlayerController();
				player.pause();
				player.release();
			}
			catch (Exception e2)
			{
				ErrorReporter.report(e2);
			}
		}
	}
}
