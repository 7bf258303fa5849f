package com.cyvotia.app146965.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the controls on press and schedules them to hide again.
 */
final class VideoTouchListener
  implements android.view.View.OnTouchListener
{
  final VideoViewActivityNew activity;

  VideoTouchListener(VideoViewActivityNew videoviewactivitynew)
  {
    activity = videoviewactivitynew;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionevent)
  {
    if (motionevent.getAction() == 0)
    {
      activity.showControls();
      activity.scheduleHide();
    }
    // Returning false lets the view still receive the touch.
    return false;
  }
}
