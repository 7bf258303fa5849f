/*
 * Runs on the UI thread after the audio player reports an error: it hides the audio bar's spinner
 * and shows an error dialog with the audio error text.
 */
package com.cyvotia.app146965.activity;

import android.view.View;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.util.ErrorDialog;

final class AudioErrorRunnable implements Runnable
{
    final WebAudioListener listener;

    AudioErrorRunnable(final WebAudioListener listener)
    {
	this.listener = listener;
    }

    public final void run()
    {
	listener.spinner.setVisibility(View.GONE);
	ErrorDialog.showErrorDialog(listener.activity, listener.activity.getText(R.string.audio_error_message));
    }
}
