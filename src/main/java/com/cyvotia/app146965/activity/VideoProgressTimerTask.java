package com.cyvotia.app146965.activity;

import java.util.TimerTask;

/**
 * Timer task that hides the video controls on the UI thread.
 */
final class VideoProgressTimerTask extends TimerTask
{
  final VideoViewActivityNew activity;

  VideoProgressTimerTask(VideoViewActivityNew videoviewactivitynew)
  {
    activity = videoviewactivitynew;
  }

  @Override
  public final void run()
  {
    activity.runOnUiThread(new VideoProgressUpdateTask(this));
  }

  VideoProgressTimerTask(VideoViewActivityNew videoviewactivitynew, byte byte0)
  {
    this(videoviewactivitynew);
  }
}
