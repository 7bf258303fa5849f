package com.cyvotia.app146965.activity;

import android.graphics.Rect;

import com.cyvotia.app146965.ui.CustomImageView;

/**
 * Updates the slider layout after the drawer closes, so the refresh rect follows the drawer.
 */
final class DrawerCloseListener
  implements android.widget.SlidingDrawer.OnDrawerCloseListener
{
  final MainActivity activity;
  final CustomImageView view;
  final Rect rect;

  DrawerCloseListener(MainActivity mainActivity, CustomImageView customImageView, Rect rect1)
  {
    activity = mainActivity;
    view = customImageView;
    rect = rect1;
  }

  @Override
  public final void onDrawerClosed()
  {
    MainActivity.updateHitRect(view, rect);
  }
}
