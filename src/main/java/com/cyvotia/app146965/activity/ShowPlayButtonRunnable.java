/*
 * Runs on the UI thread when playback pauses: it shows the play button and hides the pause button,
 * and does not change the spinner.
 */
package com.cyvotia.app146965.activity;

import android.view.View;

final class ShowPlayButtonRunnable implements Runnable
{
    final WebAudioListener listener;

    ShowPlayButtonRunnable(final WebAudioListener listener)
    {
	this.listener = listener;
    }

    public final void run()
    {
	listener.playButton.setVisibility(View.VISIBLE);
	listener.pauseButton.setVisibility(View.GONE);
    }
}
