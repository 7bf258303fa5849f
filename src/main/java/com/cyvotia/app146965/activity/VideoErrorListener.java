/*
 * Media error handler for the video screen. Whatever the error codes, it dismisses the buffering
 * dialog and shows the video_error_message dialog.
 */
package com.cyvotia.app146965.activity;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.util.ErrorDialog;

final class VideoErrorListener
  implements android.media.MediaPlayer.OnErrorListener
{
  final VideoViewActivityNew activity;
  final ProgressDialog dialog;

  VideoErrorListener(VideoViewActivityNew activity, ProgressDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final boolean onError(MediaPlayer mp, int what, int extra)
  {
    dialog.dismiss();
    ErrorDialog.showErrorDialog(activity, activity.getText(R.string.video_error_message));
    // Returning true marks the error as handled, so MediaPlayer does not also call the completion
    // listener.
    return true;
  }
}
