/*
 * Result callback for the splash screen. When a result arrives, it posts message 10001 to the
 * splash activity's handler, unless the ready flag has already been set. Errors go to
 * ErrorReporter, and progress and log calls do nothing.
 */
package com.cyvotia.app146965.activity;

import com.cyvotia.app146965.callback.ResultCallback;
import com.cyvotia.app146965.error.ErrorReporter;

final class SplashCallbackListener
  implements ResultCallback
{
  /**
   * SplashWaitThread sets this when its wait runs out. After that, a late result posts no message,
   * so the timeout path and the result path do not both act.
   */
  boolean ready;
  final SplashActivity activity;

  SplashCallbackListener(SplashActivity activity)
  {
    this.activity = activity;
    ready = false;
  }

  @Override
  public final void onResult(Object value, Integer status)
  {
    if (!ready)
    {
      activity.getHandler().sendEmptyMessage(10001);
    }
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
