package com.cyvotia.app146965.activity;

import com.cyvotia.app146965.callback.ResultCallback;
import com.cyvotia.app146965.error.ErrorReporter;

/**
 * Splash callback that asks the activity to move on unless the wait thread has already done so.
 */
final class SplashCallbackListener
  implements ResultCallback
{
  boolean ready;
  final SplashActivity activity;

  SplashCallbackListener(SplashActivity activity)
  {
    this.activity = activity;
    // ready becomes true once SplashWaitThread has opened the next screen; the result message is
    // then skipped.
    ready = false;
  }

  @Override
  public final void onResult(Object obj, Integer integer)
  {
    if (!ready)
    {
      // Message 10001 is handled by the activity's handler.
      activity.getHandler().sendEmptyMessage(10001);
    }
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
    ErrorReporter.report(exception);
  }
}
