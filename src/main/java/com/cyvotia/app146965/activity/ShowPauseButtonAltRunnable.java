/*
 * Runs on the UI thread when playback resumes: it hides the spinner and play button and shows the
 * pause button, the same steps as ShowPauseButtonRunnable.
 */
package com.cyvotia.app146965.activity;

import android.view.View;

final class ShowPauseButtonAltRunnable implements Runnable
{
    final WebAudioListener listener;

    ShowPauseButtonAltRunnable(final WebAudioListener listener)
    {
	this.listener = listener;
    }

    public final void run()
    {
	listener.spinner.setVisibility(View.GONE);
	listener.playButton.setVisibility(View.GONE);
	listener.pauseButton.setVisibility(View.VISIBLE);
    }
}
