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

  VideoBufferTracker(VideoPreparedListener videopreparedlistener, VideoView videoview)
  {
    super(videoview);
    parent = videopreparedlistener;
  }

  @Override
  public final void onProgress(float f)
  {
    // f is a fraction; for example max 1000 and f 0.25 give 250.
    int i = (int)((float)parent.bar.getMax() * f);
    parent.bar.setProgress(i);
  }

  @Override
  public final void onBufferUpdate(float f)
  {
    LogModule.getLogger().info((new StringBuilder("Video buffer at ")).append(f).toString());
    // playback starts once more than 10 percent is buffered
    if (!parent.activity.videoPrepared && (parent.activity.bufferPercent <= 0.0F || f > 10F))
    {
      parent.activity.videoPrepared = true;
      parent.activity.runOnUiThread(new VideoBufferDoneTask(this));
    } else
    {
      // Reports progress toward the 10 percent mark; for example f 5 gives 50.
      float f1 = 100F * (f / 10F);
      parent.activity.runOnUiThread(new VideoBufferMessageTask(this, f1));
    }
    // For example max 1000 and f 40 give a secondary progress of 400.
    int i = (int)((float)parent.bar.getMax() * (f / 100F));
    parent.bar.setSecondaryProgress(i);
  }
}
