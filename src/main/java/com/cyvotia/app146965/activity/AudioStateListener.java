package com.cyvotia.app146965.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.links.LinkHandler;

/**
 * Link handler that starts loading this entry's audio, or leaves the player alone when it is
 * already playing this entry's track.
 */
final class AudioStateListener implements LinkHandler
{
  final WebViewActivity activity;

  AudioStateListener(WebViewActivity webviewactivity)
  {
    activity = webviewactivity;
  }

  @Override
  public final void handle(String s)
  {
    // State is reset before the player is queried, so the checks below see the player as it stands
    // after the reset.
    WebViewActivity.resetAudioState(activity);
    boolean flag = activity.audioPlayer.isPlaying();
    String s1 = activity.audioPlayer.getUrl();
    // true when the player holds no track or a different one than this entry's audio
    boolean flag1;
    if (s1 == null || !activity.entry.getPlayableAudioUrl().equals(s1))
    {
      flag1 = true;
    }
    else
    {
      flag1 = false;
    }
    // Only a different track that is playing gets paused; a matching track that is playing falls
    // through both branches untouched.
    if (flag1 && flag)
    {
      activity.audioPlayer.pause();
    }
    // Runs when nothing is playing or the track differs. The spinner is shown (0 is VISIBLE), play
    // and pause are hidden (8 is GONE), and both progress bars are zeroed before prepare.
    if (!flag || flag1)
    {
      View view = activity.findViewById(R.id.audio_player);
      ImageView imageview = (ImageView)view.findViewById(R.id.audiobar_play);
      ImageView imageview1 = (ImageView)view.findViewById(R.id.audiobar_pause);
      ProgressBar progressbar = (ProgressBar)view.findViewById(R.id.audiobar_spinner);
      progressbar.setVisibility(0);
      imageview.setVisibility(8);
      imageview1.setVisibility(8);
      activity.audioSeekBar.setProgress(0);
      activity.audioSeekBar.setSecondaryProgress(0);
      activity.audioPlayer.prepare();
    }
  }

  AudioStateListener(WebViewActivity webviewactivity, byte byte0)
  {
    this(webviewactivity);
  }
}
