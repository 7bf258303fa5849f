/*
 * Turns a drag on the audio seek bar into a seek on the player. Starting a touch sets the
 * activity's seeking flag, which stops WebAudioListener.onProgress from moving the bar under the
 * finger. Releasing the touch seeks and clears the flag. Both handlers do nothing while the audio
 * bar is not visible.
 */
package com.cyvotia.app146965.activity;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.cyvotia.app146965.modules.LogModule;

final class AudioSeekBarListener implements OnSeekBarChangeListener
{
    final WebViewActivity activity;

    AudioSeekBarListener(WebViewActivity activity)
    {
	this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar)
    {
	if (this.activity.audioBarVisible)
	{
	    this.activity.seeking = true;
	}
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar)
    {
	if (this.activity.audioBarVisible)
	{
	    LogModule.getLogger().debug("Seek bar is at " + seekBar.getProgress());
	    float percent = (float) seekBar.getProgress() / seekBar.getMax();
	    int comparePercent = (int) (percent * 100.0f);

	    // A seek past the buffered part is clamped to it: progress 80 of max 100 with 50 percent
	    // buffered gives percent 0.5, so the player seeks to half the duration.
	    if (comparePercent > activity.audioPlayer.getBufferedPercent())
	    {
		percent = activity.audioPlayer.getBufferedPercent() / 100.0f;
	    }
	    int newLoc = (int) (percent * activity.audioPlayer.getDuration());
	    LogModule.getLogger().debug("MediaPlayer seeking to " + newLoc);
	    activity.audioPlayer.seekTo(newLoc);
	    activity.seeking = false;
	}
    }
}
