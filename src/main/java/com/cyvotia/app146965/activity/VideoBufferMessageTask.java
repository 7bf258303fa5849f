package com.cyvotia.app146965.activity;

import android.app.ProgressDialog;

/**
 * UI task that shows buffering progress in the dialog's message.
 */
final class VideoBufferMessageTask
  implements Runnable
{
  final float percent;
  final VideoBufferTracker parent;

  VideoBufferMessageTask(VideoBufferTracker videobuffertracker, float f)
  {
    parent = videobuffertracker;
    percent = f;
  }

  @Override
  public final void run()
  {
    ProgressDialog progressdialog = parent.parent.dialog;
    StringBuilder stringbuilder = (new StringBuilder("Buffering... ")).append(parent.parent.activity.percentFormat.format(percent)).append("%");
    progressdialog.setMessage(stringbuilder.toString());
  }
}
