/*
 * Animation listener whose only work happens when the fade ends: it makes the view invisible.
 */
package com.cyvotia.app146965.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the faded-out view once its fade-out ends, the counterpart of VideoFadeInListener.
 */
final class HideControlsAnimationListener
  implements Animation.AnimationListener
{
  final VideoViewActivityNew activity;
  final View view;

  HideControlsAnimationListener(VideoViewActivityNew activity, View view)
  {
    this.activity = activity;
    this.view = view;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
    // INVISIBLE rather than GONE keeps the view's space in the layout, so the rest of the screen
    // does not shift when the controls hide.
    view.setVisibility(View.INVISIBLE);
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
