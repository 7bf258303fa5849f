/*
 * Sets the buffering dialog text on the UI thread. The caller has already scaled the value to a 0
 * to 100 range, and the activity's percentFormat formats it.
 */
package com.cyvotia.app146965.activity;

final class VideoBufferMessageTask
  implements Runnable
{
  final float percent;
  final VideoBufferTracker parent;

  VideoBufferMessageTask(VideoBufferTracker parent, float percent)
  {
    this.parent = parent;
    this.percent = percent;
  }

  @Override
  public final void run()
  {
    parent.parent.dialog.setMessage("Buffering... " + parent.parent.activity.percentFormat.format(percent) + "%");
  }
}
