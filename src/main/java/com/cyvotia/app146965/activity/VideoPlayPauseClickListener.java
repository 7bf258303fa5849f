/*
 * Toggles playback from the play button. It pauses and shows the play icon when the video is
 * playing; otherwise it starts the video and shows the pause icon.
 */
package com.cyvotia.app146965.activity;

import android.view.View;

import com.cyvotia.app146965.R;

final class VideoPlayPauseClickListener
  implements android.view.View.OnClickListener
{
  final VideoViewActivityNew activity;

  VideoPlayPauseClickListener(VideoViewActivityNew activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    // Ignored while the controls are hidden, or before the buffer tracker has set videoPrepared,
    // so an early tap cannot start playback.
    if (activity.controlsVisible && activity.videoPrepared)
    {
      if (activity.videoView.isPlaying())
      {
        activity.videoView.pause();
        activity.playButton.setImageResource(R.drawable.play_icon);
      } else
      {
        activity.videoView.start();
        activity.playButton.setImageResource(R.drawable.pause_icon);
      }
    }
  }
}
