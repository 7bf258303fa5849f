/*
 * Callback that, once its result arrives, starts the stored intent from the feed launch activity
 * and finishes that activity. Progress and log calls do nothing. Errors go to ErrorReporter
 * without launching anything.
 */
package com.cyvotia.app146965.activity;

import android.content.Intent;

import com.cyvotia.app146965.callback.ResultCallback;
import com.cyvotia.app146965.error.ErrorReporter;

final class LaunchIntentListener implements ResultCallback
{
  final FeedLaunchActivity activity;
  final Intent intent;

  LaunchIntentListener(FeedLaunchActivity activity, Intent intent)
  {
    this.activity = activity;
    this.intent = intent;
  }

  @Override
  public final void onResult(Object value, Integer status)
  {
    activity.startActivity(intent);
    activity.finish();
    // Passing 0 for both animations right after finish suppresses the transition, so the switch
    // happens with no animation.
    activity.overridePendingTransition(0, 0);
  }

  @Override
  public final void onProgress(Object value, Integer status)
  {
  }

  @Override
  public final void log(String message)
  {
  }

  @Override
  public final void onError(Exception error, Integer status)
  {
    ErrorReporter.report(error);
  }
}
