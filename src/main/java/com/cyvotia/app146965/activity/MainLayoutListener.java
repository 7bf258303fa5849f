package com.cyvotia.app146965.activity;

import android.graphics.Rect;

import com.cyvotia.app146965.ui.CustomImageView;

/**
 * Recomputes the slider layout from the stored rect whenever the image view lays out.
 */
final class MainLayoutListener
  implements CustomImageView.OnLayoutListener
{
  final MainActivity activity;
  final CustomImageView view;
  final Rect rect;

  MainLayoutListener(MainActivity mainActivity, CustomImageView customImageView, Rect rect1)
  {
    activity = mainActivity;
    view = customImageView;
    rect = rect1;
  }

  @Override
  public final void onLayout(Rect rect1)
  {
    // The rect passed in is ignored and the one captured at construction is used.
    MainActivity.updateHitRect(view, rect);
  }
}
