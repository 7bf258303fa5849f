/*
 * Polls a MediaPlayer on a daemon thread and reports playback position as a fraction of duration
 * through onProgress. A report is made only while the player is playing and only when the position
 * differs from the last one reported. An IllegalStateException from the player ends the loop,
 * while other exceptions are reported and polling continues. stopTracking clears the running flag
 * and wakes the thread from its wait, so the loop ends without waiting out the 500 ms interval.
 */
package com.cyvotia.app146965.media;

import android.media.MediaPlayer;

import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.modules.LogModule;

public abstract class PlaybackTracker extends Thread {
    private MediaPlayer player;
    private int duration;
    private boolean running = false;
    private long pollIntervalMs = 500;
    private int lastPosition = -1;
    private boolean paused = false;

    public PlaybackTracker(MediaPlayer player) {
        this.player = player;
        // Duration is read once, so every fraction is measured against it: position 250 of
        // duration 1000 gives 0.25, computed in float.
        this.duration = player.getDuration();
        this.setDaemon(true);
        // Set before the thread starts, so a stop right after start is not undone by run.
        running = true;
    }

    @Override
    public void run() {
        int currentPosition;

        while(running) {
            try {
                if(player.isPlaying()) {
                    currentPosition = player.getCurrentPosition();
    
                    // lastPosition starts at -1, so the first position read always produces a
                    // report.
                    if(lastPosition != currentPosition) {
                        LogModule.getLogger().log("MediaPlayer current position is " + currentPosition);
                        onProgress((float) currentPosition / duration);
                        lastPosition = currentPosition;
                    }
    
                }

            } catch (IllegalStateException e) {
                ErrorReporter.report(e);
                // The player is treated as unusable, so the loop stops instead of reporting the
                // same error every interval.
                running = false;
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
            
            // The wait runs under the same monitor as stopTracking, and running is checked again
            // inside it, so a stop that lands between the poll and the wait is not slept through.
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

    public final synchronized void stopTracking() {
        running = false;
        notifyAll();
    }

    public final boolean isRunning() {
        return running;
    }
}
