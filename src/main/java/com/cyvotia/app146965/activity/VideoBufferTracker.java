package com.cyvotia.app146965.activity;

import android.widget.VideoView;

import com.cyvotia.app146965.media.video.VideoProgressTracker;
import com.cyvotia.app146965.modules.LogModule;

/**
 * Turns playback and buffer fractions into seek bar positions and starts playback once buffering
 * is sufficient.
 */
final class VideoBufferTracker extends VideoProgressTracker
{
  final VideoPreparedListener parent;

  VideoBufferTracker(VideoPreparedListener parent, VideoView videoView)
  {
    super(videoView);
    this.parent = parent;
  }

  @Override
  public final void onProgress(float fraction)
  {
    // For example max 1000 and a fraction of 0.25 give 250.
    int progress = (int)(parent.bar.getMax() * fraction);
    parent.bar.setProgress(progress);
  }

  @Override
  public final void onBufferUpdate(float percent)
  {
    LogModule.getLogger().info("Video buffer at " + percent);
    // playback starts once more than 10 percent is buffered
    if (!parent.activity.videoPrepared && (parent.activity.bufferPercent <= 0.0F || percent > 10F))
    {
      parent.activity.videoPrepared = true;
      parent.activity.runOnUiThread(new VideoBufferDoneTask(this));
    } else
    {
      // Reports progress toward the 10 percent mark; for example 5 percent gives 50.
      float towardStart = 100F * (percent / 10F);
      parent.activity.runOnUiThread(new VideoBufferMessageTask(this, towardStart));
    }
    // For example max 1000 and 40 percent give a secondary progress of 400.
    int secondaryProgress = (int)(parent.bar.getMax() * (percent / 100F));
    parent.bar.setSecondaryProgress(secondaryProgress);
  }
}
