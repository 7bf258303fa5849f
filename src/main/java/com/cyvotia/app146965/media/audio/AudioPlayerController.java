/*
 * Client-side front for AudioService. connect starts the service and binds to it. When the
 * connection arrives, ServiceConnectionImpl stores the binder, registers the CallbackRelay and
 * calls initBinder with the URLs and title saved by connect. Most methods forward to the binder
 * and report exceptions instead of throwing them. Queries fall back to 0, false or the saved URL
 * when no binder is set. resume is a teardown: it releases the player and stops the service if
 * nothing is playing, then unbinds.
 */
package com.cyvotia.app146965.media.audio;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.cyvotia.aidl.AudioServiceCallbackStub;
import com.cyvotia.aidl.IAudioService;
import com.cyvotia.app146965.error.ErrorReporter;

public final class AudioPlayerController {
    private String url, feedUrl, title, entryUrl, lastUrl;
    private Intent serviceIntent = null;
    private Context context;

    /**
     * Package-visible so ServiceConnectionImpl can set and clear it; null until the service
     * connects and again after it disconnects.
     */
    IAudioService binder = null;
    private boolean isBound = false;
    /**
     * Read by CallbackRelay for every forwarded event; may be null, and each use checks for that.
     */
    PlayerListener listener = null;
    float bufferedPercent = 0;
    /**
     * True only after a successful bind, and cleared by release, so a second release does nothing.
     */
    private boolean connected = false;

    public final String getUrl() {
        // lastUrl holds the media URL given to connect and is returned when there is no binder or
        // the remote call fails.
        String currentUrl = lastUrl;

        if(binder != null) {
            try {
                currentUrl = binder.getMediaUrl();
            } catch (RemoteException e) {
                ErrorReporter.report(e);
            }
        }

        return currentUrl;
    }

    public final void connect(final Context context, final String feedUrl, final String title, final String entryUrl, final String mediaUrl, PlayerListener listener){

        this.context = context;

        this.listener = listener;
        this.url = mediaUrl;
        this.feedUrl = feedUrl;
        this.title = title;
        this.lastUrl = url;
        this.entryUrl = entryUrl;

        // The service is started as well as bound, so it keeps running after unbinding until
        // stopService is called.
        serviceIntent = new Intent(context, AudioService.class);
        context.startService(serviceIntent);
        
        // A failed bind is reported only through the listener, and connected stays false, so
        // release will not call the binder.
        if(!bindService()) {
            if(listener != null) {
                listener.onError("Failed to bind to audio service");
            }
        } else {
            connected = true;
        }
    }


    /**
     * Returns the service's stored value, 0 when there is no binder or the call fails.
     */
    public final float getBufferedPercent() {
        try {
            if (binder != null) {
                return binder.getBufferedPercent();
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return 0f;
    }

    public final int getDuration() {
        try {
            if (binder != null) {
                return binder.getDuration();
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return 0;
    }

    public final boolean isPlaying(){

        boolean playing = false;
        
        try {
            if(binder != null) {
                playing = binder.isPlaying();
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        
        return playing;
    }

    public final void startTracking(){
        try {
            if(binder != null) {
                binder.startTracking();
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    public final void stopTracking(){
        try {
            if(binder != null) {
                binder.stopTracking();
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Unlike the other forwarding methods, a failure here is also passed to the listener as an
     * error message.
     */
    public final void prepare(){
        try {
            binder.prepare();
        } catch (Exception e) {
            ErrorReporter.report(e);
            if(listener != null)
                listener.onError(e.getMessage());
        }
    }

    public final void play(){
        try {
            binder.play();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    public final void release(){
        if(connected) {
            try {
                binder.release();
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
            connected = false;
        }
    }

    /**
     * Playback that is still going keeps the service alive, and only the binding is dropped;
     * otherwise the player is released and the service stopped first.
     */
    public final void resume(){
        if(!isPlaying()){
            release();
            context.stopService(serviceIntent);
        }
        unbindService();
    }


    public final void pause(){
        try {
            binder.pause();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    public final void seekTo(int ms){
        try {
            binder.seekTo(ms);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Called by ServiceConnectionImpl right after the callback is registered, sending the values
     * stored by connect.
     */
    final void initBinder() {
        try {
            binder.init(feedUrl, url, title, entryUrl);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    //binding methods
    private ServiceConnection connection = new ServiceConnectionImpl(this);

    /**
     * Package-visible so ServiceConnectionImpl can register this relay with the service.
     */
    final AudioServiceCallbackStub callback = new CallbackRelay(this);

    /**
     * Needs context and serviceIntent, which only connect sets.
     */
    public final boolean bindService(){
        isBound = context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
        return isBound;
    }

    /**
     * The callback is removed before unbinding so the service stops calling into this relay; the
     * isBound guard makes repeat calls no-ops.
     */
    public final void unbindService(){
        if(isBound){
            if(binder != null) {
                try {
                    binder.unregisterCallback();
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
            }
            context.unbindService(connection);
            isBound = false;
        }
    }
}
