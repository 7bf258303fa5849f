/*
 * Receives the result of an ad request: on success the activity's ad view is added to the given
 * layout, which is then made visible, and on failure only a warning with the code and message is
 * logged.
 */
package com.cyvotia.app146965.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.cyvotia.app146965.a.AdListener;
import com.cyvotia.app146965.modules.LogModule;

/**
 * Ad callback that adds the ad view to the entry screen's layout and shows it.
 */
final class WebAdLoadListener
  implements AdListener
{
  final WebViewActivity activity;
  final LinearLayout layout;

  WebAdLoadListener(WebViewActivity activity, LinearLayout layout)
  {
    this.activity = activity;
    this.layout = layout;
  }

  @Override
  public final void onLoaded()
  {
    layout.addView(activity.adView);
    // Visibility is set after addView, so the layout appears with the ad already in it.
    layout.setVisibility(View.VISIBLE);
  }

  @Override
  public final void onError(int errorCode, String errorMsg)
  {
    LogModule.getLogger().warn("Failed to retrieve ad.  Code [" + errorCode + "], Msg [" + errorMsg + "]");
  }
}
