/*
 * Runs on the UI thread once enough video is buffered. It dismisses the buffering dialog, starts
 * playback, shows the controls, schedules their hiding and switches the button to the pause icon.
 */
package com.cyvotia.app146965.activity;

import com.cyvotia.app146965.R;

final class VideoBufferDoneTask
  implements Runnable
{
  final VideoBufferTracker parent;

  VideoBufferDoneTask(VideoBufferTracker parent)
  {
    this.parent = parent;
  }

  @Override
  public final void run()
  {
    // parent.parent is the VideoPreparedListener that holds the dialog and the activity.
    parent.parent.dialog.dismiss();
    parent.parent.activity.videoView.start();
    parent.parent.activity.showControls();
    parent.parent.activity.scheduleHide();
    parent.parent.activity.playButton.setImageResource(R.drawable.pause_icon);
  }
}
