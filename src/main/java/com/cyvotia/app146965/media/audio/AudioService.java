/*
 * Bound and started service that owns the MediaPlayer and the playback notification. ServiceBinder
 * drives it by reading and writing its package-visible fields directly. It implements the
 * MediaPlayer listener interfaces and forwards each event to the one registered callback when
 * there is one. reportError logs an exception and also passes its message to that callback.
 * onDestroy releases any player and removes the notification.
 */
package com.cyvotia.app146965.media.audio;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.RemoteException;

import com.cyvotia.aidl.IAudioServiceCallback;
import com.cyvotia.app146965.R;
import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.media.PlaybackTracker;
import com.cyvotia.app146965.modules.LogModule;

public class AudioService extends Service implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnSeekCompleteListener {

    MediaPlayer player;
    PlaybackTracker playerTracker;
    NotificationManager notificationManager;
    String mediaUrl, lastMediaUrl, feedUrl, entryUrl, title;
    /**
     * Set and cleared by ServiceBinder.registerCallback and unregisterCallback; only one callback
     * is held at a time.
     */
    IAudioServiceCallback callback;



    /**
     * The resource id of the start text is reused as the notification id, so every post replaces
     * the same notification.
     */
    int notificationId = R.string.audio_service_started;
    /**
     * Holds the raw 0 to 100 value, while the callback receives it scaled to a fraction.
     */
    float bufferedPercent = 0f;
    
    private final ServiceBinder binder = new ServiceBinder(this);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogModule.getLogger().info("MediaPlayerService onStartCommand");

        // We want this service to continue running until it is explicitly
        // stopped, so return sticky.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        // cancelNotification relies on this manager, so it has to be set before any playback call.
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        LogModule.getLogger().info("MediaPlayerService onDestroy");
        if(player != null) {
            try {
                player.release();
            } catch (Exception e) {
                reportError(e);
            }
        }
        cancelNotification();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if(callback != null) {
            try {
                callback.onPrepared();
            } catch (RemoteException e) {
                reportError(e);
            }
        }
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if(callback != null) {
            // Only increases are forwarded. After 25, an update of 40 stores 40 and sends 0.4,
            // while a later 30 is dropped until prepare or release resets this value to 0.
            if(bufferedPercent < percent){
                try {
                    bufferedPercent = percent;
                    callback.onBufferingUpdate(percent / 100f);
                } catch (RemoteException e) {
                    reportError(e);
                }
            }
        }
    }

    public void onSeekComplete(MediaPlayer mp) {
        if(callback != null) {
            try {
                callback.onSeekComplete();
            } catch (RemoteException e) {
                reportError(e);
            }
        }
    }

    public void onCompletion(MediaPlayer mp) {
        if(callback != null) {
            try {
                callback.onCompletion();
            } catch (RemoteException e) {
                reportError(e);
            }
        }
    }

    /**
     * If the callback itself throws, that error is only logged, not sent back to the callback.
     */
    final void reportError(Exception e) {
        ErrorReporter.report(e);
        
        if(callback != null) {
            try {
                callback.onError(e.getMessage());
            } catch (RemoteException e1) {
                ErrorReporter.report(e1);
            }
        }
    }

    final void cancelNotification() {
        notificationManager.cancel(notificationId);
    }
}
