package com.cyvotia.app146965.activity;

/**
 * Runs the progress update on the UI thread.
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
