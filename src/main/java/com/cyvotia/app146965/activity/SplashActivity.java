/*
 * Shows the splash screen while the first feed loads, then opens the login or main screen.
 * onCreate starts the registry's services in a fixed order. When a splash URL is set, it records
 * the start time, loads the feed for the pending action or the default module through a
 * SplashCallbackListener, and starts a watchdog thread bounded by a maximum time. Message code
 * 10001 holds the screen for a minimum display time before moving on.
 */
package com.cyvotia.app146965.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.history.HistoryEntry;
import com.cyvotia.app146965.login.LoginActivity;
import com.cyvotia.app146965.modules.LogModule;
import com.cyvotia.app146965.util.StringUtil;

public class SplashActivity extends BaseActivity
{

	/**
	 * Set when the splash layout is shown; handleMessage measures the elapsed time from it.
	 */
	long startTime;
	boolean contentLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		contentLoaded = false;
		try
		{
			// Settings start here, before the getConfig and getPreferences calls below read them.
			ServiceRegistry.getInstance().getLogger().start(this);
			ServiceRegistry.getInstance().getAppSettings().start(this);
			ServiceRegistry.getInstance().getActions().start(this);
			ServiceRegistry.getInstance().getStorage().start(this);
			ServiceRegistry.getInstance().getCache().start(this);
			ServiceRegistry.getInstance().getDatabase().start(this);
			ServiceRegistry.getInstance().getFeeds().start(this);

			LogModule.getLogger().log("Splash Activity Starting");
			getWindow().setWindowAnimations(0);
			if (!StringUtil.isEmptyOrNullText(ServiceRegistry.getInstance().getAppSettings().getConfig().getSplashUrl()))
			{
				setContentView(R.layout.splash_screen);
				startTime = System.currentTimeMillis();
				// Maximum splash time in ms, 5000 when the property is unset.
				int maxTime = ServiceRegistry.getInstance().getAppSettings().getPreferences().getIntProperty("splash.max.ms", 5000);
				HistoryEntry pending = ServiceRegistry.getInstance().getActions().getPendingAction();
				String entryUrl = (pending != null) ? pending.key : ServiceRegistry.getInstance().getAppSettings().getConfig().getDefaultModule().getUrl();
				SplashCallbackListener cbListener = new SplashCallbackListener(this);
				ServiceRegistry.getInstance().getFeeds().getFeedCache().loadFeed(entryUrl, cbListener);
				// watchdog thread that moves on once the maximum splash time has passed
				SplashWaitThread swt = new SplashWaitThread(this, maxTime, cbListener);
				// As a daemon thread, the watchdog does not keep the process alive on its own.
				swt.setDaemon(true);
				swt.start();
			}
			else
			{
				// With no splash URL, the next screen opens at once.
				openNextScreen();
			}
		}
		catch (Exception e)
		{
			ErrorReporter.report(e);
			// A setup failure still leads on to the next screen.
			openNextScreen();
		}
	}

	final void openNextScreen()
	{
		LogModule.getLogger().log("Splash screen going to main...");
		// With login enabled, the login URL is passed to LoginActivity; otherwise MainActivity
		// opens. Both branches finish this activity without animation.
		if (ServiceRegistry.getInstance().getAppSettings().getConfig().getLogin())
		{
			String url = ServiceRegistry.getInstance().getAppSettings().getConfig().getLoginUrl();
			Intent view = new Intent(this, LoginActivity.class);
			view.putExtra("com.cyvotia.app146965.UiExtra.URL", url);
			view.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(view);
			finish();
			overridePendingTransition(0, 0);
		}
		else
		{
			Intent view = new Intent(this, MainActivity.class);
			view.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(view);
			finish();
			overridePendingTransition(0, 0);
		}
	}

	@Override
	protected final void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 10001:

			try
			{
				contentLoaded = true;
				int minTime = ServiceRegistry.getInstance().getAppSettings().getPreferences().getIntProperty("splash.min.ms", 3000);
				long currentTime = System.currentTimeMillis();
				if ((currentTime - startTime) < minTime)
				{
					try
					{
						// Example: started at 1000 ms, message at 2200 ms, minimum 3000. The
						// elapsed 1200 is under 3000, so it sleeps for 1800 ms.
						Thread.sleep(minTime - (currentTime - startTime));
					}
					catch (InterruptedException e)
					{

					}
				}
			}
			catch (Exception e)
			{
				ErrorReporter.report(e);
			}
			finally
			{
				// The next screen opens even when reading the preference fails.
				openNextScreen();
			}
			break;
		default:

		}

	}
}
