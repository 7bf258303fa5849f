package com.cyvotia.app146965.activity;

import android.widget.SeekBar;

/**
 * Seek bar handler that pauses tracking while dragging and seeks to the chosen position on
 * release.
 */
final class VideoSeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  final VideoViewActivityNew activity;

  VideoSeekBarListener(VideoViewActivityNew videoviewactivitynew)
  {
    activity = videoviewactivitynew;
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekbar)
  {
    if (activity.controlsVisible)
    {
      // For example progress 500 of 1000 on a 60000 ms video seeks to 30000.
      float f = (float)seekbar.getProgress() / (float)seekbar.getMax();
      float f1 = activity.videoView.getDuration();
      int i = (int)(f * f1);
      activity.videoView.seekTo(i);
      if (activity.videoView.isPlaying())
      {
        activity.videoHelper.resumeTracking();
      }
      activity.scheduleHide();
    }
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekbar)
  {
    // The hide task is cancelled first so the controls stay visible during the drag.
    activity.cancelHideTask();
    if (activity.controlsVisible && activity.videoView.isPlaying())
    {
      activity.videoHelper.pause();
    }
  }

  @Override
  public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
  {
  }
}
