package com.cyvotia.app146965.activity;

import com.cyvotia.app146965.media.audio.PlayerListener;

/**
 * The video screen's link to the audio service: background audio is paused once it is connected,
 * so the two do not play at once.
 */
final class VideoPlayerListener
  implements PlayerListener
{
  final VideoViewActivityNew activity;

  VideoPlayerListener(VideoViewActivityNew activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onConnected()
  {
    // Only the connect event pauses audio. The later player events are left without a response on
    // this screen.
    if (activity.audioPlayer.isPlaying())
    {
      activity.audioPlayer.pause();
    }
  }

  /**
   * The remaining events need no response while video is shown.
   */
  @Override
  public final void onStart()
  {
  }

  @Override
  public final void onProgress(float progress)
  {
  }

  @Override
  public final void onError(String message)
  {
  }

  @Override
  public final void onResumed()
  {
  }

  @Override
  public final void onBufferUpdate(float bufferPercent)
  {
  }

  @Override
  public final void onPrepared()
  {
  }

  @Override
  public final void onPaused()
  {
  }

  @Override
  public final void onCompletion()
  {
  }
}
