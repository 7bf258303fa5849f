/*
 * Runs on the UI thread when the player connects: only if audio is already playing does it slide
 * the audio bar in and replace the spinner and play button with the pause button.
 */
package com.cyvotia.app146965.activity;

import android.view.View;


final class AudioStartedRunnable implements Runnable
{
    final WebAudioListener listener;

    AudioStartedRunnable(final WebAudioListener listener)
    {
	this.listener = listener;
    }

    public final void run()
    {

	if (listener.activity.audioPlayer.isPlaying())
	{
	    // Audio is playing now, show bar
	    WebViewActivity.showAudioBar(listener.activity);
	    listener.playButton.setVisibility(View.GONE);
	    listener.spinner.setVisibility(View.GONE);
	    listener.pauseButton.setVisibility(View.VISIBLE);
	}
    }
}
