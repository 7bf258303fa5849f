/*
 * On each press, shows the video controls and schedules them to hide again. Returning false leaves
 * the event to the view's own handling.
 */
package com.cyvotia.app146965.activity;

import android.view.MotionEvent;
import android.view.View;

final class VideoTouchListener
  implements android.view.View.OnTouchListener
{
  final VideoViewActivityNew activity;

  VideoTouchListener(VideoViewActivityNew activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      activity.showControls();
      activity.scheduleHide();
    }
    return false;
  }
}
