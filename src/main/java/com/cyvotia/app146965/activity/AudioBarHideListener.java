/*
 * Animation listener that acts only when the animation ends: it removes the audio bar from the
 * layout, using the view and not the activity.
 */
package com.cyvotia.app146965.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Takes the audio bar out of the layout once it has slid up.
 */
final class AudioBarHideListener
  implements Animation.AnimationListener
{
  final WebViewActivity activity;
  final View view;

  AudioBarHideListener(WebViewActivity activity, View view)
  {
    this.activity = activity;
    this.view = view;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
    // The animation is cleared first so its end state no longer draws the view, and GONE then
    // frees the bar's space.
    view.clearAnimation();
    view.setVisibility(View.GONE);
  }

  @Override
  public final void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public final void onAnimationStart(Animation animation)
  {
  }
}
