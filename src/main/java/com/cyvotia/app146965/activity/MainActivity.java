/*
 * Runs the app's main screen: onCreate starts the service registry and database, applies the
 * header style, wires a sliding section drawer around its refresh button, shows an ad when ads are
 * enabled, and opens either the pending action or the default module. Message code 10099 sets the
 * drawer handle text, and every other message goes to the feed action dispatcher. Each lifecycle
 * callback forwards to the registry and then the database, reporting exceptions so that the super
 * call still runs. refreshFeed reloads the current module's feed and refreshes the ad.
 */
package com.cyvotia.app146965.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.album.AlbumItemClickListener;
import com.cyvotia.app146965.config.AppConfig;
import com.cyvotia.app146965.config.ModuleConfig;
import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.feed.FeedLoader;
import com.cyvotia.app146965.feed.callback.FeedMessageCallback;
import com.cyvotia.app146965.feed.listener.FeedItemClickListener;
import com.cyvotia.app146965.history.HistoryEntry;
import com.cyvotia.app146965.modules.ActionModule;
import com.cyvotia.app146965.modules.ContentSwitcher;
import com.cyvotia.app146965.modules.LogModule;
import com.cyvotia.app146965.phonegap.PhoneGapTabActivity;
import com.cyvotia.app146965.section.SectionClickListener;
import com.cyvotia.app146965.section.SectionListBinder;
import com.cyvotia.app146965.ui.CustomImageView;
import com.cyvotia.app146965.util.DensityUtil;
import com.cyvotia.app146965.util.ErrorDialog;
import com.cyvotia.app146965.util.NetworkUtils;
import com.cyvotia.app146965.util.StringUtil;

public class MainActivity extends BaseActivity
{

	/**
	 * Null when ads are disabled; onDestroy removes it and sets it back to null.
	 */
	View adView;
	private TextView sliderText;
	/**
	 * Starts as a raw 50 and becomes 50 dp converted to pixels in onCreate.
	 */
	int drawerHandleHeight = 50;

	// visible bounds of the refresh button, widened by 4px on each side
	static void updateHitRect(CustomImageView view, Rect rect)
	{
		view.getGlobalVisibleRect(rect);
		rect.inset(-4, -4);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			setContentView(R.layout.main);
			ServiceRegistry.getInstance().start(this);
			ServiceRegistry.getInstance().getDatabase().start(this);
			drawerHandleHeight = DensityUtil.dpToPx(50);

			AppConfig appInfo = ServiceRegistry.getInstance().getAppSettings().getConfig();
			appInfo.getHeaderStyle().applyToActivity(this, appInfo.getDisplayName());
			LinearLayout adSpace = (LinearLayout) findViewById(R.id.ad_marker);
			View dragView = findViewById(R.id.slider_text);
			CustomImageView dragButton = (CustomImageView) findViewById(R.id.slider_refresh);
			SlidingDrawer drawer = (SlidingDrawer) findViewById(R.id.slider);

			// One Rect instance is passed to all four listeners, so they all work on the same
			// bounds object.
			final Rect hitRect = new Rect();
			dragButton.setOnLayoutListener(new MainLayoutListener(this, dragButton, hitRect));
			drawer.setOnTouchListener(new RefreshTouchListener(this, hitRect));
			drawer.setOnDrawerOpenListener(new DrawerOpenListener(this, dragButton, hitRect));
			drawer.setOnDrawerCloseListener(new DrawerCloseListener(this, dragButton, hitRect));

			// Kept for handleMessage, which writes text into it.
			this.sliderText = (TextView) dragView;

			// When ads are off, adView stays null and the section listener below receives null.
			if (ServiceRegistry.getInstance().getAdManager().isAdsEnabled())
			{
				adView = ServiceRegistry.getInstance().getAdManager().createAdView(this, adSpace);
				AdLoadListener listener = new AdLoadListener(this, adSpace);
				ServiceRegistry.getInstance().getAdManager().showAd(adView, listener);
			}
			else if (LogModule.getLogger().isEnabled())
			{
				LogModule.getLogger().debug("Ads disabled.  See previous log messages for reason.");
			}

			GridView albumView = (GridView) findViewById(R.id.albumview);
			albumView.setOnItemClickListener(new AlbumItemClickListener(this));

			ListView feedView = (ListView) findViewById(R.id.feedview);
			feedView.setOnItemClickListener(new FeedItemClickListener(this));

			SectionClickListener listener = new SectionClickListener(this, adView);
			SectionListBinder.setupSectionList(this, listener);
			// Hides the refresh button and shows the progress view before the first module is
			// opened.
			showLoadingIndicator();

			// An action waiting in the action module takes priority over the app's default module.
			if (ServiceRegistry.getInstance().getActions().getPendingAction() != null)
			{
				ActionModule module = ServiceRegistry.getInstance().getActions();
				HistoryEntry pending = ServiceRegistry.getInstance().getActions().getPendingAction();
				module.performAction(this, pending.key, pending.label, pending.position);
			}
			else
			{
				ModuleConfig config = ServiceRegistry.getInstance().getAppSettings().getConfig().getDefaultModule();
				// Maps the default module's type name to a view id, which is passed as the
				// position argument.
				int viewId = ContentSwitcher.idForName(config.getType());
				ServiceRegistry.getInstance().getActions().performAction(this, config.getUrl(), config.getName(), viewId);
			}
		}
		catch (Exception e)
		{
			// A failure anywhere in setup is reported, and the activity keeps whatever was set up
			// before it.
			ErrorReporter.report(e);
		}
	}

	@Override
	protected final void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 10099:
			Bundle data = message.getData();
			String text = data.getString("text");
			// Blank or missing text leaves the current label unchanged.
			if (!StringUtil.isBlank(text))
			{
				sliderText.setText(text);
			}
			break;
		default:
			// Every message other than 10099 goes to the feed action handlers.
			ServiceRegistry.getInstance().getFeedActions().dispatch(this, message);
		}
	}

	@Override
	protected void onDestroy()
	{
		try
		{
			// Services stop before the ad view is torn down; a failure in either step is reported
			// and super.onDestroy still runs.
			ServiceRegistry.getInstance().getDatabase().stop(this);
			ServiceRegistry.getInstance().stop(this);
			// A WebView ad is destroyed only when it still had a parent; adView is cleared either
			// way.
			if (adView != null)
			{
				ViewGroup parent = (ViewGroup) adView.getParent();
				if (parent != null)
				{
					parent.removeView(adView);
					if (adView instanceof WebView)
					{
						((WebView) adView).destroy();
					}
				}
				adView = null;
			}
		}
		catch (Exception e)
		{
			ErrorReporter.report(e);
		}
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		// Catching here means super.onPause is always reached, which Android requires of every
		// override.
		try
		{
			ServiceRegistry.getInstance().onPause(this);
			ServiceRegistry.getInstance().getDatabase().onPause(this);
		}
		catch (Exception e)
		{
			ErrorReporter.report(e);
		}
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		try
		{
			ServiceRegistry.getInstance().onResume(this);
			ServiceRegistry.getInstance().getDatabase().onResume(this);

		}
		catch (Exception e)
		{
			ErrorReporter.report(e);
		}
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		try
		{
			ServiceRegistry.getInstance().onStart(this);
			ServiceRegistry.getInstance().getDatabase().onStart(this);
		}
		catch (Exception e)
		{
			ErrorReporter.report(e);
		}
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		try
		{
			ServiceRegistry.getInstance().onStop(this);
			ServiceRegistry.getInstance().getDatabase().onStop(this);
		}
		catch (Exception e)
		{
			ErrorReporter.report(e);
		}
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A section picked in the web tab's list opens here.
		if (requestCode == PhoneGapTabActivity.REQUEST_SECTION && resultCode >= RESULT_FIRST_USER)
		{
			// RESULT_FIRST_USER is 1, so a result of 3 opens the section at position 2; lower
			// results such as RESULT_OK or RESULT_CANCELED are ignored.
			new SectionClickListener(this, adView).onItemClick(null, null, resultCode - RESULT_FIRST_USER, 0);
		}
	}

	@Override
	public void onBackPressed()
	{
		SlidingDrawer sections = (SlidingDrawer) findViewById(R.id.slider);
		// An open drawer is closed, but the pending action still runs on the same press.
		if (sections != null && sections.isOpened())
		{
			sections.animateClose();
		}
		// Default Back handling runs only when no pending action was run.
		if (!ServiceRegistry.getInstance().getActions().runPendingAction(this))
		{
			super.onBackPressed();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.context_menu, menu);
		return true;
	}

	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim)
	{
		// turn off transition animations
		super.overridePendingTransition(0, 0);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle item selection
		switch (item.getItemId())
		{
		case R.id.mnu_sections:
			SlidingDrawer drawer = (SlidingDrawer) findViewById(R.id.slider);
			if (drawer != null)
			{
				drawer.animateOpen();
			}
			return true;
		case R.id.mnu_refresh:
			refreshFeed();
			return true;
		default:
			return false;
		}
	}

	final void refreshFeed()
	{
		// Without a connection nothing is reloaded and an error dialog is shown instead.
		if (NetworkUtils.isConnected(this))
		{
			showLoadingIndicator();
			String entryUrl;
			String parentUrl;
			// A pending action, when present, supplies the URL and label; otherwise the default
			// module's URL and name are used.
			if (ServiceRegistry.getInstance().getActions().getPendingAction() != null)
			{
				entryUrl = ServiceRegistry.getInstance().getActions().getPendingAction().key;
				parentUrl = ServiceRegistry.getInstance().getActions().getPendingAction().label;
			}
			else
			{
				ModuleConfig config = ServiceRegistry.getInstance().getAppSettings().getConfig().getDefaultModule();
				entryUrl = config.getUrl();
				parentUrl = config.getName();
			}
			// The module map is keyed by entry URL, so the chosen URL has to be one of its keys.
			ModuleConfig config = (ModuleConfig) ServiceRegistry.getInstance().getAppSettings().getConfig().getModules().get(entryUrl);
			FeedMessageCallback listener;
			// Album modules refresh into the grid with code 10003, and all others into the list
			// with 10001; both use 10007 as the second code.
			if (config.getType().equals("album"))
			{
				listener = new FeedMessageCallback(this, entryUrl, parentUrl, R.id.albumview, 10003, 10007, false);
			}
			else
			{
				listener = new FeedMessageCallback(this, entryUrl, parentUrl, R.id.feedview, 10001, 10007, false);
			}
			FeedLoader.getInstance().refreshFeed(this, entryUrl, listener);
			if (adView != null)
			{
				// An existing ad is shown again with no listener.
				ServiceRegistry.getInstance().getAdManager().showAd(adView, null);
			}
		}
		else
		{
			ErrorDialog.showErrorDialog(this, "No Internet Connection");
		}
	}

	/**
	 * Swaps the refresh button for the progress view; both views must exist in the current layout.
	 */
	private final void showLoadingIndicator()
	{
		View refresh = findViewById(R.id.slider_refresh);
		View progress = findViewById(R.id.slider_progress);
		progress.setVisibility(View.VISIBLE);
		refresh.setVisibility(View.GONE);
	}
}
