/*
 * Lets the user seek with the video seek bar. Touching it cancels the pending hide and pauses
 * tracking. Releasing it seeks to the matching time, resumes tracking if the video is playing and
 * schedules hiding again.
 */
package com.cyvotia.app146965.activity;

import android.widget.SeekBar;

final class VideoSeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  final VideoViewActivityNew activity;

  VideoSeekBarListener(VideoViewActivityNew activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar)
  {
    if (activity.controlsVisible)
    {
      // For example, progress 250 of max 1000 on a 120000 ms video gives fraction 0.25 and a seek
      // to 30000 ms. The float cast avoids integer division, which would give 0.
      float fraction = (float)seekBar.getProgress() / seekBar.getMax();
      float duration = activity.videoView.getDuration();
      int position = (int)(fraction * duration);
      activity.videoView.seekTo(position);
      if (activity.videoView.isPlaying())
      {
        activity.videoTracker.resumeTracking();
      }
      activity.scheduleHide();
    }
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar)
  {
    // Cancelled even when the controls are hidden, so no hide fires while the thumb is held.
    activity.cancelHideTask();
    if (activity.controlsVisible && activity.videoView.isPlaying())
    {
      activity.videoTracker.pause();
    }
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
  }
}
