/*
 * Each time the image view reports a layout, passes it and the Rect held here to
 * MainActivity.updateHitRect. The drawer listeners make the same call, so the update also runs
 * after layout changes.
 */
package com.cyvotia.app146965.activity;

import android.graphics.Rect;

import com.cyvotia.app146965.ui.CustomImageView;

final class MainLayoutListener
  implements CustomImageView.OnLayoutListener
{
  final MainActivity activity;
  final CustomImageView view;
  final Rect rect;

  MainLayoutListener(MainActivity activity, CustomImageView view, Rect rect)
  {
    this.activity = activity;
    this.view = view;
    this.rect = rect;
  }

  @Override
  public final void onLayout(Rect bounds)
  {
    MainActivity.updateHitRect(view, rect);
  }
}
