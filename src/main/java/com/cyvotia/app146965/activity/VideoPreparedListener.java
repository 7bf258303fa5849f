/*
 * Once the media player is prepared, creates a VideoBufferTracker for the activity's video view
 * and starts it. This listener holds the seek bar and buffering dialog that the tracker and its UI
 * tasks update.
 */
package com.cyvotia.app146965.activity;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.widget.SeekBar;

final class VideoPreparedListener
  implements android.media.MediaPlayer.OnPreparedListener
{
  final VideoViewActivityNew activity;
  final SeekBar bar;
  final ProgressDialog dialog;

  VideoPreparedListener(VideoViewActivityNew activity, SeekBar bar, ProgressDialog dialog)
  {
    this.activity = activity;
    this.bar = bar;
    this.dialog = dialog;
  }

  @Override
  public final void onPrepared(MediaPlayer mp)
  {
    // Stored on the activity so that the seek bar listener can pause and resume this same tracker.
    activity.videoTracker = new VideoBufferTracker(this, activity.videoView);
    activity.videoTracker.start();
  }
}
