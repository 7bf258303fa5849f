package com.cyvotia.app146965.activity;

import android.widget.LinearLayout;

import com.cyvotia.app146965.a.AdListener;
import com.cyvotia.app146965.modules.LogModule;

/**
 * Ad callback that adds the audio player view to the layout and shows it.
 */
final class AdLoadListener2
  implements AdListener
{
  final WebViewActivity activity;
  final LinearLayout layout;

  AdLoadListener2(WebViewActivity webViewActivity, LinearLayout linearlayout)
  {
    activity = webViewActivity;
    layout = linearlayout;
  }

  @Override
  public final void onLoaded()
  {
    layout.addView(activity.audioPlayerView);
    layout.setVisibility(0);
  }

  @Override
  public final void onError(int i, String s)
  {
    LogModule.getLogger().warn((new StringBuilder("Failed to retrieve ad.  Code [")).append(i).append("], Msg [").append(s).append("]").toString());
  }
}
