/*
 * Starts audio playback when the audio bar's play control is clicked, but ignores clicks while the
 * activity marks the bar as hidden.
 */
package com.cyvotia.app146965.activity;

import android.view.View;

final class AudioPlayClickListener implements android.view.View.OnClickListener
{
    final WebViewActivity activity;

    AudioPlayClickListener(final WebViewActivity activity)
    {
	this.activity = activity;
    }

    public final void onClick(final View view)
    {
	if (activity.audioBarVisible)
	{
	    activity.audioPlayer.play();
	}
    }
}
