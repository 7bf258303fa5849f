package com.cyvotia.app146965.activity;

import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.feed.FeedCache;
import com.cyvotia.app146965.modules.FeedModule;

/**
 * Waits out the splash delay and then opens the next screen itself if content still has not
 * loaded.
 */
final class SplashWaitThread extends Thread
{
  final SplashActivity activity;
  int delay;
  SplashCallbackListener callback;

  public SplashWaitThread(SplashActivity splashactivity, int i, SplashCallbackListener splashcallbacklistener)
  {
    activity = splashactivity;
    delay = i;
    callback = splashcallbacklistener;
  }

  @Override
  public final void run()
  {
    // wait until the delay has passed or the content has loaded
    for (long l = System.currentTimeMillis(); l - activity.startTime < (long)delay && !activity.contentLoaded;)
      try
      {
        Thread.sleep(100L);
        l = System.currentTimeMillis();
      }
      catch (InterruptedException interruptedexception) { }

    if (!activity.contentLoaded)
    {
      FeedModule feedmodule = ServiceRegistry.getInstance().getFeeds();
      if (feedmodule != null)
      {
        FeedCache feedcache = feedmodule.getFeedCache();
        if (feedcache != null)
        {
          // Pending feed work is cleared before moving on without the content.
          feedcache.clearPending();
        }
      }
      // ready is set before the screen opens so a late result does not trigger it a second time.
      callback.ready = true;
      activity.openNextScreen();
    }
  }
}
