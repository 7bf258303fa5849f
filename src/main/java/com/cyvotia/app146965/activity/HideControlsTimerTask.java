package com.cyvotia.app146965.activity;

import java.util.TimerTask;

/**
 * Timer task that hides the video controls on the UI thread.
 */
final class HideControlsTimerTask extends TimerTask
{
  final VideoViewActivityNew activity;

  HideControlsTimerTask(VideoViewActivityNew activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    // A timer task runs on the timer's own thread, so the hide is posted to the UI thread.
    activity.runOnUiThread(new HideControlsRunnable(this));
  }
}
