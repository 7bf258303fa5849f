package com.cyvotia.app146965.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Makes the animated view visible as its fade-in begins, so it does not stay hidden.
 */
final class VideoFadeInListener
  implements Animation.AnimationListener
{
  final VideoViewActivityNew activity;
  final View view;

  VideoFadeInListener(VideoViewActivityNew videoviewactivitynew, View view1)
  {
    activity = videoviewactivitynew;
    view = view1;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
  }

  @Override
  public final void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public final void onAnimationStart(Animation animation)
  {
    view.setVisibility(0);
  }
}
