/*
 * Finishes the video activity when the dialog this listener is attached to is cancelled.
 */
package com.cyvotia.app146965.activity;

import android.content.DialogInterface;

final class VideoCancelListener
  implements android.content.DialogInterface.OnCancelListener
{
  final VideoViewActivityNew activity;

  VideoCancelListener(VideoViewActivityNew activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCancel(DialogInterface dialog)
  {
    activity.finish();
  }
}
