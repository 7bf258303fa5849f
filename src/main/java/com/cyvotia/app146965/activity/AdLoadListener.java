package com.cyvotia.app146965.activity;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.a.AdListener;
import com.cyvotia.app146965.modules.LogModule;

/**
 * Ad callback that adds the ad view to the layout, shows it, and enlarges the content's bottom
 * margin.
 */
final class AdLoadListener
  implements AdListener
{
  final MainActivity activity;
  final LinearLayout layout;

  AdLoadListener(MainActivity mainActivity, LinearLayout linearlayout)
  {
    activity = mainActivity;
    layout = linearlayout;
  }

  @Override
  public final void onLoaded()
  {
    layout.addView(activity.adView);
    layout.setVisibility(0);
    // make room below the content for the shown ad
    ViewGroup viewgroup = (ViewGroup)activity.findViewById(R.id.main_content_flipper);
    android.widget.FrameLayout.LayoutParams layoutparams = (android.widget.FrameLayout.LayoutParams)viewgroup.getLayoutParams();
    // The margin grows on every call, so a second load would push the content up twice.
    layoutparams.bottomMargin = layoutparams.bottomMargin + activity.drawerHandleHeight;
    viewgroup.setLayoutParams(layoutparams);
  }

  @Override
  public final void onError(int i, String s)
  {
    // Failures are only logged and the layout stays hidden.
    LogModule.getLogger().warn((new StringBuilder("Failed to retrieve ad.  Code [")).append(i).append("], Msg [").append(s).append("]").toString());
  }
}
