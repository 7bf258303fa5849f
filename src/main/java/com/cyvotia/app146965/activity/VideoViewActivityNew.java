/*
 * Plays the video named by the intent's "url" extra full screen in landscape, with on-screen
 * controls that fade out after a quiet period. onCreate hands this activity, the seek bar and a
 * loading dialog to listener classes for preparation, errors, completion, touches, seeking and the
 * play, pause and back buttons. showControls and hideControls fade the control and navigation
 * views and flip controlsVisible. scheduleHide arms a one-shot hide task on a daemon Timer.
 * onDestroy stops progress tracking, the timer, playback and the audio service binding.
 */
package com.cyvotia.app146965.activity;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.media.audio.AudioPlayerController;
import com.cyvotia.app146965.media.video.VideoProgressTracker;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Timer;

public class VideoViewActivityNew extends BaseActivity
{
    /**
     * Formats numbers with no fraction digits, so 42.7 becomes 43.
     */
    final NumberFormat percentFormat = new DecimalFormat("#0");
    AudioPlayerController audioPlayer;
    VideoView videoView;
    /**
     * Starts true because the layout shows the controls at first. The first showControls call from
     * onResume therefore does nothing, and only the scheduled hide changes the flag.
     */
    boolean controlsVisible = true;
    /**
     * The daemon timer does not keep its thread alive on its own. Once onDestroy cancels it, the
     * timer accepts no more schedules.
     */
    private final Timer hideTimer = new Timer(true);
    /**
     * Delay in milliseconds before the controls are hidden.
     */
    private final int hideDelay = 5000;
    private HideControlsTimerTask hideTask;
    VideoProgressTracker videoTracker;
    boolean videoPrepared = false;
    float bufferPercent = 0.0f;
    ImageButton playButton = null;

    @Override
    public void onCreate(Bundle bundle)
    {
	super.onCreate(bundle);
	setVolumeControlStream(AudioManager.STREAM_MUSIC);
	setContentView(R.layout.videoview);
	audioPlayer = new AudioPlayerController();
	// Passes null for every argument except the context and the listener.
	audioPlayer.connect(this, null, null, null, null, new VideoPlayerListener(this));
	bufferPercent = ServiceRegistry.getInstance().getAppSettings().getPreferences().getFloatProperty("video.buffer.percent");

	// Stretch it out to the correct size
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	getWindow().setFormat(PixelFormat.TRANSLUCENT);

	// Get controls which need manual wireup
	SeekBar progressBar = (SeekBar) findViewById(R.id.video_progress);
	playButton = (ImageButton) findViewById(R.id.btn_video_play);
	Button backButton = (Button) findViewById(R.id.btn_video_back);
	// Requires the launching intent to carry a "url" extra. getExtras returns null when the intent
	// has no extras.
	Uri videoUrl = Uri.parse(getIntent().getExtras().getString("url"));
	// An indeterminate, cancelable loading dialog. Its cancel goes to VideoCancelListener, and the
	// prepared and error listeners are also given it.
	ProgressDialog progress = ProgressDialog.show(this, "", "Loading...", true, true);
	progress.setOnCancelListener(new VideoCancelListener(this));
	videoView = (VideoView) this.findViewById(R.id.video_surface);

	videoView.setKeepScreenOn(true);
	videoView.setOnErrorListener(new VideoErrorListener(this, progress));

	// Add click handlers
	playButton.setOnClickListener(new VideoPlayPauseClickListener(this));
	backButton.setOnClickListener(new VideoBackClickListener(this));

	videoView.setOnPreparedListener(new VideoPreparedListener(this, progressBar, progress));
	videoView.setOnCompletionListener(new VideoCompletionListener(this));
	videoView.setOnTouchListener(new VideoTouchListener(this));
	// The URI is set only after all the listeners are attached, so the preparation or error
	// callbacks it triggers find their listeners in place.
	videoView.setVideoURI(videoUrl);
	progressBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));
    }

    @Override
    protected void onDestroy()
    {
	if (videoTracker != null)
	{
	    // The tracker is set outside onCreate, so it may still be null here.
	    videoTracker.stopTracking();
	}
	// Cancelling the timer drops any pending hide task.
	hideTimer.cancel();
	if (videoView != null)
	{
	    videoView.stopPlayback();
	}
	if (audioPlayer != null)
	{
	    audioPlayer.unbindService();
	}
	// Cleared so that a late callback does not treat the destroyed view as ready.
	videoPrepared = false;
	super.onDestroy();
    }

    @Override
    protected void onPause()
    {
	if (videoView != null)
	{
	    videoView.pause();
	    // Shows the play icon so the button matches the paused video when the user returns.
	    playButton.setImageResource(R.drawable.play_icon);
	}
	super.onPause();
    }

    @Override
    protected void onResume()
    {
	// The controls are shown on every resume and hidden again hideDelay later.
	showControls();
	scheduleHide();
	super.onResume();
    }

    final void cancelHideTask()
    {
	// Null until scheduleHide first runs.
	if (hideTask != null)
	{
	    hideTask.cancel();
	}
    }

    final void scheduleHide()
    {
	// Cancelling first keeps only one hide task pending, so each call restarts the 5000 ms
	// countdown. A new task is needed because a TimerTask cannot be scheduled twice.
	cancelHideTask();
	hideTask = new HideControlsTimerTask(this);
	hideTimer.schedule(hideTask, hideDelay);
    }

    final void showControls()
    {
	// Only a hidden state fades in, so repeated calls do not restart the animation.
	if (!controlsVisible)
	{
	    View controls = findViewById(R.id.video_controls);
	    View nav = findViewById(R.id.video_navigation);

	    fadeIn(controls);
	    fadeIn(nav);

	    controlsVisible = true;
	}
    }

    final void hideControls()
    {
	if (controlsVisible)
	{
	    View controls = findViewById(R.id.video_controls);
	    View nav = findViewById(R.id.video_navigation);

	    fadeOut(controls);
	    fadeOut(nav);

	    controlsVisible = false;
	}
    }

    private final void fadeIn(View toView)
    {
	// Moves the view to the end of its parent's child order so it draws above its siblings while
	// it fades in.
	toView.getParent().bringChildToFront(toView);
	Animation anim = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
	anim.reset();
	anim.setAnimationListener(new VideoFadeInListener(this, toView));
	// Keeps the animation's final state after it ends.
	anim.setFillAfter(true);
	toView.startAnimation(anim);

    }

    final void fadeOut(View toView)
    {
	Animation anim = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
	anim.reset();
	// Like fadeIn, this keeps the final state, but its listener receives the view once the fade
	// ends.
	anim.setAnimationListener(new HideControlsAnimationListener(this, toView));
	anim.setFillAfter(true);
	toView.startAnimation(anim);
    }
}
