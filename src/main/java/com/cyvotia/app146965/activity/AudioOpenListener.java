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
final class AudioOpenListener implements LinkHandler
{
  final WebViewActivity activity;

  AudioOpenListener(WebViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handle(String url)
  {
    // The bar is shown before the player is queried, so the checks below see the player as it
    // stands after that.
    WebViewActivity.showAudioBar(activity);
    boolean playing = activity.audioPlayer.isPlaying();
    String playerUrl = activity.audioPlayer.getUrl();
    // true when the player holds no track or a different one than this entry's audio
    boolean otherTrack;
    // A null player URL means no track is loaded. The entry's audio URL is the receiver of equals,
    // so it must not be null here.
    if (playerUrl == null || !activity.entry.getPlayableAudioUrl().equals(playerUrl))
    {
      otherTrack = true;
    }
    else
    {
      otherTrack = false;
    }
    // Only a different track that is playing gets paused; a matching track that is playing falls
    // through both branches untouched.
    if (otherTrack && playing)
    {
      activity.audioPlayer.pause();
    }
    // Runs when nothing is playing or the track differs. The spinner is shown, play and pause are
    // hidden, and both progress bars are zeroed before prepare.
    if (!playing || otherTrack)
    {
      // The controls are looked up in the player view on each call, because this listener keeps no
      // references to them.
      View view = activity.findViewById(R.id.audio_player);
      ImageView playButton = (ImageView)view.findViewById(R.id.audiobar_play);
      ImageView pauseButton = (ImageView)view.findViewById(R.id.audiobar_pause);
      ProgressBar spinner = (ProgressBar)view.findViewById(R.id.audiobar_spinner);
      spinner.setVisibility(View.VISIBLE);
      playButton.setVisibility(View.GONE);
      pauseButton.setVisibility(View.GONE);
      activity.audioSeekBar.setProgress(0);
      activity.audioSeekBar.setSecondaryProgress(0);
      // prepare is called last, so the loading state is already on screen before anything reacts
      // to the track being prepared.
      activity.audioPlayer.prepare();
    }
  }
}
