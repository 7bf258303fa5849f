package com.cyvotia.app146965.activity;

import android.content.Intent;

import com.cyvotia.app146965.callback.ResultCallback;
import com.cyvotia.app146965.error.ErrorReporter;

/**
 * Callback that moves from the launch screen to the target intent once the result arrives.
 */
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
  public final void onResult(Object obj, Integer integer)
  {
    // The new screen starts before finish, and passing 0, 0 turns off the transition animation so
    // the hand-off shows no animation.
    activity.startActivity(intent);
    activity.finish();
    activity.overridePendingTransition(0, 0);
  }

  @Override
  public final void onProgress(Object obj, Integer integer)
  {
  }

  @Override
  public final void log(String s)
  {
  }

  @Override
  public final void onError(Exception exception, Integer integer)
  {
    // Errors are only reported, so on failure the launch screen stays open.
    ErrorReporter.report(exception);
  }
}
