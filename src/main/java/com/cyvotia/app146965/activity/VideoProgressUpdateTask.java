package com.cyvotia.app146965.activity;

/**
 * Hides the video controls on the UI thread.
 */
final class VideoProgressUpdateTask
  implements Runnable
{
  final VideoProgressTimerTask parent;

  VideoProgressUpdateTask(VideoProgressTimerTask videoprogresstimertask)
  {
    parent = videoprogresstimertask;
  }

  @Override
  public final void run()
  {
    parent.activity.hideControls();
  }
}
