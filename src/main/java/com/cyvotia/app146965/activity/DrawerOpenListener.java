/*
 * When the sliding drawer opens, passes the image view and the Rect held here to
 * MainActivity.updateHitRect. The drawer-close and layout listeners make the same call, so the
 * update runs after each of these events.
 */
package com.cyvotia.app146965.activity;

import android.graphics.Rect;

import com.cyvotia.app146965.ui.CustomImageView;

final class DrawerOpenListener
  implements android.widget.SlidingDrawer.OnDrawerOpenListener
{
  final MainActivity activity;
  final CustomImageView view;
  final Rect rect;

  DrawerOpenListener(MainActivity activity, CustomImageView view, Rect rect)
  {
    this.activity = activity;
    this.view = view;
    this.rect = rect;
  }

  @Override
  public final void onDrawerOpened()
  {
    MainActivity.updateHitRect(view, rect);
  }
}
