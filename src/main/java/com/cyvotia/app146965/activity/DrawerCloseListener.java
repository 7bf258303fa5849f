/*
 * When the sliding drawer closes, passes the image view and the Rect held here to
 * MainActivity.updateHitRect. The drawer-open and layout listeners make the same call, so the
 * update runs after each of these events.
 */
package com.cyvotia.app146965.activity;

import android.graphics.Rect;

import com.cyvotia.app146965.ui.CustomImageView;

final class DrawerCloseListener
  implements android.widget.SlidingDrawer.OnDrawerCloseListener
{
  final MainActivity activity;
  final CustomImageView view;
  final Rect rect;

  DrawerCloseListener(MainActivity activity, CustomImageView view, Rect rect)
  {
    this.activity = activity;
    this.view = view;
    this.rect = rect;
  }

  @Override
  public final void onDrawerClosed()
  {
    MainActivity.updateHitRect(view, rect);
  }
}
