/*
 * Carries audio player events from the controller to WebViewActivity's audio bar. No callback
 * touches a view directly. Each state event posts a small Runnable through runOnUiThread that
 * swaps the spinner, play and pause views. Progress and buffer updates become Handler messages
 * 10001 and 10002, which WebViewActivity.handleMessage applies to the seek bar.
 */
package com.cyvotia.app146965.activity;

import android.os.Message;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.media.audio.PlayerListener;

final class WebAudioListener implements PlayerListener
{
    final WebViewActivity activity;
    final ProgressBar spinner;
    final ImageView playButton;
    final ImageView pauseButton;

    WebAudioListener(
	WebViewActivity activity,
	ProgressBar spinner,
	ImageView playButton,
	ImageView pauseButton)
    {
	this.activity = activity;
	this.spinner = spinner;
	this.playButton = playButton;
	this.pauseButton = pauseButton;
    }

    @Override
    public final void onStart()
    {
	activity.runOnUiThread(new ShowPauseButtonRunnable(this));
    }

    @Override
    public final void onResumed()
    {
	activity.runOnUiThread(new ShowPauseButtonAltRunnable(this));
    }

    @Override
    public final void onConnected()
    {
	activity.runOnUiThread(new AudioStartedRunnable(this));
    }

    @Override
    public final void onProgress(float percent)
    {
	// Skipped while the user is dragging the bar, so the thumb is not pulled away from the finger.
	if (!this.activity.seeking)
	{
	    // Scales the value to the bar's range and rounds up: with max 100 and percent 0.423 this
	    // gives 43.
	    int newProg = (int) Math.ceil(activity.audioSeekBar.getMax() * percent);
	    Message msg = Message.obtain();
	    msg.what = 10001;
	    msg.getData().putInt("progress", newProg);
	    activity.getHandler().sendMessage(msg);
	}

    }

    @Override
    public final void onPrepared()
    {
	activity.runOnUiThread(new AudioPreparedRunnable(this));
    }

    @Override
    public final void onPaused()
    {
	activity.runOnUiThread(new ShowPlayButtonRunnable(this));
    }

    @Override
    public final void onError(String error)
    {
	ErrorReporter.report(new Exception(error));
	activity.runOnUiThread(new AudioErrorRunnable(this));
    }

    @Override
    public final void onBufferUpdate(float percent)
    {
	// Same scaling as onProgress, but it is sent even while seeking, because it sets the secondary
	// progress, not the thumb.
	int newProg = (int) Math.ceil(activity.audioSeekBar.getMax() * percent);
	Message msg = Message.obtain();
	msg.what = 10002;
	msg.getData().putInt("progress", newProg);
	activity.getHandler().sendMessage(msg);
    }

    @Override
    public final void onCompletion()
    {
	activity.runOnUiThread(new ShowPlayButtonAltRunnable(this));
    }
}
