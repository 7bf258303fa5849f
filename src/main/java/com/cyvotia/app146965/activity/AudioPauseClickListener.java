/*
 * Click handler that pauses the web view activity's audio player, but only while the audio bar is
 * visible.
 */
package com.cyvotia.app146965.activity;

import android.view.View;

final class AudioPauseClickListener implements View.OnClickListener
{
  final WebViewActivity activity;

  AudioPauseClickListener(WebViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    if (activity.audioBarVisible)
    {
      activity.audioPlayer.pause();
    }
  }
}
