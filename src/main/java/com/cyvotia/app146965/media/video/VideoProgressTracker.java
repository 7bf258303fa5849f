/*
 * Polls a VideoView every 500 ms on a daemon thread. While the view is playing, it reports a
 * changed position as a fraction of the duration read at construction. The buffer percentage is
 * reported whenever it changes, whether or not the view is playing. pause makes the next wait
 * untimed until resumeTracking or stopTracking wakes it, and stopTracking also ends the loop.
 */
package com.cyvotia.app146965.media.video;

import android.widget.VideoView;

public abstract class VideoProgressTracker extends Thread {
    private VideoView videoView;
    private int duration;
    private boolean running = false;
    private long pollIntervalMs = 500;
    private int lastPosition = -1, lastBuffer = -1;
    private boolean paused = false;

    public VideoProgressTracker(VideoView player) {
        this.videoView = player;
        this.duration = player.getDuration();
        this.setDaemon(true);
        // Set before the thread starts, so a stop right after start is not undone by run.
        running = true;
    }

    @Override
    public void run() {
        int currentPosition;

        while(running) {
            if(videoView.isPlaying()) {
                currentPosition = videoView.getCurrentPosition();

                if(lastPosition != currentPosition) {
                    onProgress((float) currentPosition / duration);
                    lastPosition = currentPosition;
                }

            }

            int buffer = videoView.getBufferPercentage();
            if(lastBuffer != buffer) {
                // The raw percentage is passed on, so 45 arrives as 45.0, not as a fraction.
                onBufferUpdate(buffer);
                lastBuffer = buffer;
            }
            
            // running is checked again under the lock, so a stopTracking call just before the wait
            // is not slept through.
            synchronized (this) {
                if(running) {
                    try {
                        if(paused) {
                            wait();
                        } else {
                            wait(pollIntervalMs);
                        }
                    } catch (InterruptedException e) {

                    }
                }
            }
        }
    }

    public abstract void onProgress(float percent);
    public abstract void onBufferUpdate(float percent);

    /**
     * Takes effect at the next wait; a timed wait already under way first runs to its timeout.
     */
    public final void pause() {
        paused = true;
    }
    public final synchronized void resumeTracking() {
        paused = false;
        notifyAll();
    }
    public final synchronized void stopTracking() {
        running = false;
        notifyAll();
    }
}
