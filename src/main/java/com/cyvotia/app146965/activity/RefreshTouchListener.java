package com.cyvotia.app146965.activity;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.cyvotia.app146965.modules.LogModule;

/**
 * Touch handler that reloads the feed when a press lands inside the refresh rect.
 */
final class RefreshTouchListener
  implements android.view.View.OnTouchListener
{
  final MainActivity activity;
  final Rect rect;

  RefreshTouchListener(MainActivity activity, Rect rect)
  {
    this.activity = activity;
    this.rect = rect;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    // Only a press counts, so moves and releases never trigger a refresh.
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      if (LogModule.getLogger().isEnabled())
      {
        LogModule.getLogger().debug("Slider touch at [" + (int)event.getRawX() + "," + (int)event.getRawY() + "]");
      }
      // a press inside the refresh area reloads the feed and consumes the event
      if (rect.contains((int)event.getRawX(), (int)event.getRawY()))
      {
        if (LogModule.getLogger().isEnabled())
        {
          LogModule.getLogger().debug("Refresh touched");
        }
        activity.refreshFeed();
        return true;
      }
    }
    // Touches outside the rect return false so the view underneath still handles them.
    return false;
  }
}
