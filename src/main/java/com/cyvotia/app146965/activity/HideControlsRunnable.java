package com.cyvotia.app146965.activity;

/**
 * Hides the video controls on the UI thread.
 */
final class HideControlsRunnable
  implements Runnable
{
  final HideControlsTimerTask parent;

  HideControlsRunnable(HideControlsTimerTask parent)
  {
    this.parent = parent;
  }

  @Override
  public final void run()
  {
    // Reached through runOnUiThread, because views may only be touched on the UI thread.
    parent.activity.hideControls();
  }
}
