/*
 * Runs on the UI thread once the player reports it is prepared: it swaps the spinner and play
 * button for the pause button, then starts playback.
 */
package com.cyvotia.app146965.activity;

import android.view.View;

final class AudioPreparedRunnable implements Runnable
{

    final WebAudioListener listener;

    AudioPreparedRunnable(final WebAudioListener listener)
    {
	this.listener = listener;
    }

    public final void run()
    {
	listener.spinner.setVisibility(View.GONE);
	listener.playButton.setVisibility(View.GONE);
	listener.pauseButton.setVisibility(View.VISIBLE);
	listener.activity.audioPlayer.play();
    }
}
