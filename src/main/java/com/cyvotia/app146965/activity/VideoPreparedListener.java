package com.cyvotia.app146965.activity;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.widget.SeekBar;

/**
 * Starts buffer and progress tracking once the video is prepared.
 */
final class VideoPreparedListener
  implements android.media.MediaPlayer.OnPreparedListener
{
  final VideoViewActivityNew activity;
  final SeekBar bar;
  final ProgressDialog dialog;

  VideoPreparedListener(VideoViewActivityNew videoviewactivitynew, SeekBar seekbar, ProgressDialog progressdialog)
  {
    activity = videoviewactivitynew;
    bar = seekbar;
    dialog = progressdialog;
  }

  @Override
  public final void onPrepared(MediaPlayer mediaplayer)
  {
    activity.videoHelper = new VideoBufferTracker(this, activity.videoView);
    activity.videoHelper.start();
  }
}
