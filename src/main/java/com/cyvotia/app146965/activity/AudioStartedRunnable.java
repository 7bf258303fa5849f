package com.cyvotia.app146965.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cyvotia.app146965.R;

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
	    final WebViewActivity that2 = listener.activity;
	    // Audio is playing now, show bar
	    View view = that2.findViewById(R.id.audio_player);
	    if (!that2.audioBarVisible)
	    {
		view.getParent().bringChildToFront(view);
		view.setVisibility(View.VISIBLE);
		// Perform animation
		Animation anim = AnimationUtils.loadAnimation(that2, R.anim.slide_down);
		anim.setFillAfter(true);
		view.startAnimation(anim);
		that2.audioBarVisible = true;
		that2.audioPlayer.startTracking();
	    }
	    listener.playButton.setVisibility(View.GONE);
	    listener.spinner.setVisibility(View.GONE);
	    listener.pauseButton.setVisibility(View.VISIBLE);
	}
    }
}
