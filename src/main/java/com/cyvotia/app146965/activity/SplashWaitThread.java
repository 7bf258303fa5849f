/*
 * Background thread that waits on the splash screen until delay milliseconds have passed since the
 * activity's startTime, or until the activity reports contentLoaded. If content still has not
 * loaded, it clears pending work in the feed cache, marks the shared callback ready and opens the
 * next screen itself.
 */
package com.cyvotia.app146965.activity;

import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.feed.FeedCache;
import com.cyvotia.app146965.modules.FeedModule;

final class SplashWaitThread extends Thread
{
  final SplashActivity activity;
  int delay;
  SplashCallbackListener callback;

  public SplashWaitThread(SplashActivity activity, int delay, SplashCallbackListener callback)
  {
    this.activity = activity;
    this.delay = delay;
    this.callback = callback;
  }

  @Override
  public final void run()
  {
    // wait until the delay has passed or the content has loaded
    for (long now = System.currentTimeMillis(); now - activity.startTime < delay && !activity.contentLoaded;)
      try
      {
        // Polls every 100 ms. An interrupt is swallowed and keeps the old timestamp. For example,
        // startTime 1000 and delay 3000 keep it waiting until about 4000.
        Thread.sleep(100L);
        now = System.currentTimeMillis();
      }
      catch (InterruptedException e) { }

    if (!activity.contentLoaded)
    {
      FeedModule feedModule = ServiceRegistry.getInstance().getFeeds();
      // Either the feed module or its cache may be null. The clearing is then skipped, but the
      // next screen still opens.
      if (feedModule != null)
      {
        FeedCache feedCache = feedModule.getFeedCache();
        if (feedCache != null)
        {
          feedCache.clearPending();
        }
      }
      // Set before openNextScreen so that a result arriving afterwards sees ready and posts
      // nothing.
      callback.ready = true;
      activity.openNextScreen();
    }
  }
}
