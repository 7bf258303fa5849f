/*
 * Back button click handler for the video screen that acts like the system back key, but only
 * while the playback controls are visible.
 */
package com.cyvotia.app146965.activity;

import android.view.View;

final class VideoBackClickListener
  implements android.view.View.OnClickListener
{
  final VideoViewActivityNew activity;

  VideoBackClickListener(VideoViewActivityNew activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    if (activity.controlsVisible)
    {
      activity.onBackPressed();
    }
  }
}
