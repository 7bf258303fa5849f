/*
 * Click handler that hides the web view activity's audio bar, and does nothing when the bar is not
 * showing.
 */
package com.cyvotia.app146965.activity;

import android.view.View;

final class AudioBarCloseClickListener implements View.OnClickListener
{
  final WebViewActivity activity;

  AudioBarCloseClickListener(WebViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    if (activity.audioBarVisible)
    {
      activity.hideAudioBar();
    }
  }
}
