/*
 * When playback reaches the end, rewinds the video to the start and shows the play icon. The next
 * play-button press then starts it again from the beginning.
 */
package com.cyvotia.app146965.activity;

import android.media.MediaPlayer;

import com.cyvotia.app146965.R;

final class VideoCompletionListener
  implements android.media.MediaPlayer.OnCompletionListener
{
  final VideoViewActivityNew activity;

  VideoCompletionListener(VideoViewActivityNew activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCompletion(MediaPlayer mp)
  {
    activity.videoView.seekTo(0);
    activity.playButton.setImageResource(R.drawable.play_icon);
  }
}
