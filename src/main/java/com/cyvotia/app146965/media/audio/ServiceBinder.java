/*
 * Service-side implementation of the audio binder interface. Each method works directly on the
 * AudioService fields for the player, tracker, URLs, callback and buffered percent. The usual
 * order is init to store URLs, then prepare to build a fresh MediaPlayer that prepares
 * asynchronously and signals readiness through AudioService.onPrepared. After that, play starts
 * playback, posts a notification and starts a ProgressThread, and pause, resume and release
 * follow. A player error in play, seekTo, getDuration or isPlaying triggers prepare, which
 * discards the player and rebuilds it from mediaUrl.
 */
package com.cyvotia.app146965.media.audio;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.cyvotia.aidl.AudioServiceStub;
import com.cyvotia.aidl.IAudioServiceCallback;
import com.cyvotia.app146965.R;
import com.cyvotia.app146965.activity.FeedLaunchActivity;
import com.cyvotia.app146965.activity.MainActivity;
import com.cyvotia.app146965.modules.LogModule;
import com.cyvotia.app146965.util.StringUtil;

final class ServiceBinder extends AudioServiceStub {
    final AudioService service;

    ServiceBinder(final AudioService service) {
        this.service = service;
    }

    @Override
    public final void init(final String feedUrl, final String url, final String title, final String entryUrl) {

        try {
            LogModule.getLogger().info("MediaPlayerService init for " + entryUrl);
            // The previous non-blank URL is kept in lastMediaUrl before it is replaced.
            if(!StringUtil.isBlank(service.mediaUrl)) {
                service.lastMediaUrl = service.mediaUrl;
            }
            service.mediaUrl = url;
            service.feedUrl = feedUrl;
            service.entryUrl = entryUrl;
            service.title = title;
        } catch (Exception e) {
            service.reportError(e);
        }
    }

    @Override
    public final String getMediaUrl() {
        // After init with URL A and then init with URL B, this returns A until play sets
        // lastMediaUrl to B.
        if (!StringUtil.isBlank(service.lastMediaUrl)) {
            return service.lastMediaUrl;
        } else {
            return service.mediaUrl;
        }
    }

    @Override
    public final void seekTo(final int ms) {
        try {
            if (service.player != null) {
                service.player.seekTo(ms);
            }
        } catch (Exception e) {
            // The player is rebuilt before the error is reported, so the playback position is
            // lost.
            prepare();
            service.reportError(e);
        }
    }


    @Override
    public final int getDuration() {
        int result = 0;
        if (service.player != null) {
            try {
                result = service.player.getDuration();
            } catch (IllegalStateException e) {
                // Only IllegalStateException is caught; it rebuilds the player, and 0 is returned.
                prepare();
            }
        }

        return result;
    }


    @Override
    public final float getBufferedPercent() {
        return service.bufferedPercent;
    }

    @Override
    public final boolean isPlaying() {
        boolean result = false;
        try {
            if (service.player != null && service.player.isPlaying()) {
                result = true;
            }
        } catch (IllegalStateException e) {
            // As in getDuration, a state error rebuilds the player and false is returned.
            prepare();
        }

        return result;
    }


    @Override
    public final void prepare() {
        try {
            if (service.player != null) {
                // Releasing first frees the old player and stops its tracker before a new one is
                // made.
                release();
            }
            service.bufferedPercent = 0f;
            // All four listeners point at the service, which relays the events to the callback.
            service.player = new MediaPlayer();
            service.player.setOnPreparedListener(service);
            service.player.setOnBufferingUpdateListener(service);
            service.player.setOnSeekCompleteListener(service);
            service.player.setOnCompletionListener(service);

            service.player.setDataSource(service, Uri.parse(service.mediaUrl));
            // Returns at once; the player may not be started until onPrepared has fired.
            service.player.prepareAsync();
        } catch (Exception e) {
            service.reportError(e);
        }
    }

    @Override
    public final void startTracking() {
        startProgressTracking();
    }

    @Override
    public final void stopTracking() {
        // The tracker is dropped so that a later start creates a new thread.
        if (service.playerTracker != null) {
            service.playerTracker.stopTracking();
            service.playerTracker = null;
        }
    }

    @Override
    public final void play() {
        try {
            // With no player, play does nothing, and no callback or notification follows.
            if(service.player != null) {
                service.player.start();

                // Any earlier notification is removed and a new one is built on each play.
                service.cancelNotification();

                CharSequence ticker = service.getText(R.string.audio_service_started);
                Notification notification = new Notification(android.R.drawable.ic_media_play, ticker, System.currentTimeMillis());
                Intent resultIntent;

                // With an entry URL, tapping the notification opens FeedLaunchActivity with the
                // feed and entry URLs as extras; otherwise it opens MainActivity.
                if (!StringUtil.isBlank(service.entryUrl)) {
                    resultIntent = new Intent(service, FeedLaunchActivity.class);
                    Bundle b = new Bundle();
                    b.putString("url", service.feedUrl);
                    b.putString("entry_url", service.entryUrl);
                    LogModule.getLogger().info("Audio Service setting notification for entry [" + b.toString() + "]");

                    resultIntent.putExtras(b);
                } else {
                    resultIntent = new Intent(service, MainActivity.class);
                }

                PendingIntent pi = PendingIntent.getActivity(service, 0,
                    resultIntent,
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);

                notification.setLatestEventInfo(service, service.title,
                    service.getText(R.string.audio_service_hint), pi);

                service.notificationManager.notify(service.notificationId, notification);

                if (service.callback != null) {
                    service.callback.onStarted();
                }
                // Marks the URL now playing, so getMediaUrl returns it from now on.
                service.lastMediaUrl = service.mediaUrl;

                startProgressTracking();
            }
        } catch (Exception e) {
            service.reportError(e);
            // After a failed play the player is rebuilt, and the caller has to play again once it
            // is prepared.
            prepare();
        }
    }
    

    @Override
    public final void pause() {
        try {
            if (service.player != null) {
                service.player.pause();
                service.cancelNotification();
                
                if(service.callback != null) {
                    service.callback.onPaused();
                }
            }
        } catch (Exception e) {
            service.reportError(e);
        }
    }

    @Override
    public final void resume() throws RemoteException {
        if(service.player != null) {
            service.player.start();

            service.cancelNotification();
            
            CharSequence ticker = service.getText(R.string.audio_service_started);
            Notification notification = new Notification(android.R.drawable.ic_media_play, ticker, System.currentTimeMillis());
            Intent resultIntent;

            if (!StringUtil.isBlank(service.entryUrl)) {
                resultIntent = new Intent(service, FeedLaunchActivity.class);
                Bundle b = new Bundle();
                b.putString("url", service.feedUrl);
                b.putString("entry_url", service.entryUrl);
                LogModule.getLogger().info("Audio Service setting notification for entry [" + b.toString() + "]");

                resultIntent.putExtras(b);
            } else {
                resultIntent = new Intent(service, MainActivity.class);
            }

            PendingIntent pi = PendingIntent.getActivity(service, 0,
                resultIntent,
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);

            notification.setLatestEventInfo(service, service.title,
                service.getText(R.string.audio_service_hint), pi);

            service.notificationManager.notify(service.notificationId, notification);
            if(service.callback != null) {
                service.callback.onResumed();
            }
        }
    }

    @Override
    public final void release() {
        try {
            if(service.player != null) {
                // Releasing stops tracking too, since the tracker polls this player. The player is
                // dropped, so later calls find none instead of a released one.
                service.player.release();
                service.player = null;

                service.cancelNotification();

                if(service.callback != null) {
                    service.callback.onReleased();
                }

                if(service.playerTracker != null) {
                    service.playerTracker.stopTracking();
                    service.playerTracker = null;
                }
            }
            // Reset even when there was no player, so the next buffering updates are forwarded
            // from 0.
            service.bufferedPercent = 0f;
        } catch (Exception e) {
            service.reportError(e);
        }
    }

    @Override
    public final void registerCallback(IAudioServiceCallback cb) {
        service.callback = cb;
    }

    @Override
    public final void unregisterCallback() {
        service.callback = null;
    }


    /**
     * A new thread is made only when a player exists and there is no tracker or the old one has
     * stopped, so repeated play calls do not start duplicate pollers.
     */
    private void startProgressTracking() {
        if((service.playerTracker == null || !service.playerTracker.isRunning()) && service.player != null) {
            service.playerTracker = new ProgressThread(this, service.player);
            service.playerTracker.start();
        }
    }
}
