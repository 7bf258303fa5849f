/*
 * Listens for ad results on the main screen. When an ad loads, it puts the activity's ad view into
 * the given layout, shows that layout and pushes the content flipper up by the drawer handle
 * height. Failures are only logged as warnings, and the layout stays as it was.
 */
package com.cyvotia.app146965.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.a.AdListener;
import com.cyvotia.app146965.modules.LogModule;

final class AdLoadListener
  implements AdListener
{
  final MainActivity activity;
  final LinearLayout layout;

  AdLoadListener(MainActivity activity, LinearLayout layout)
  {
    this.activity = activity;
    this.layout = layout;
  }

  @Override
  public final void onLoaded()
  {
    // The ad view comes from the activity. The layout passed in at construction only hosts it.
    layout.addView(activity.adView);
    layout.setVisibility(View.VISIBLE);
    // make room below the content for the shown ad
    ViewGroup content = (ViewGroup)activity.findViewById(R.id.main_content_flipper);
    // The cast requires the flipper's parent to be a FrameLayout; any other layout params type
    // throws ClassCastException here.
    android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams)content.getLayoutParams();
    // Adds to whatever margin is already set. For example, margin 0 and handle height 48 give 48,
    // and a second onLoaded call would give 96.
    layoutParams.bottomMargin = layoutParams.bottomMargin + activity.drawerHandleHeight;
    content.setLayoutParams(layoutParams);
  }

  @Override
  public final void onError(int errorCode, String errorMsg)
  {
    LogModule.getLogger().warn("Failed to retrieve ad.  Code [" + errorCode + "], Msg [" + errorMsg + "]");
  }
}
