/*
 * Makes its view visible as soon as the animation starts, so the view is drawn while it fades in
 * rather than only afterwards. The end and repeat callbacks do nothing.
 */
package com.cyvotia.app146965.activity;

import android.view.View;
import android.view.animation.Animation;

final class VideoFadeInListener
  implements Animation.AnimationListener
{
  final VideoViewActivityNew activity;
  final View view;

  VideoFadeInListener(VideoViewActivityNew activity, View view)
  {
    this.activity = activity;
    this.view = view;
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
    view.setVisibility(View.VISIBLE);
  }
}
