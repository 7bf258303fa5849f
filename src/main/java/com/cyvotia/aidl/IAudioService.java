/*
 * Declares the calls a player makes on the audio service: setting up a track with init and driving
 * it with prepare, play, pause, resume, seekTo and release, plus queries for the media URL,
 * duration, buffered share and playing state. Every call may throw RemoteException, as binder
 * calls can.
 */
package com.cyvotia.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The audio service's interface, as its binder serves it to the players.
 */
public interface IAudioService extends IInterface {
    void init(String feedUrl, String url, String title, String entryUrl) throws RemoteException;
    String getMediaUrl() throws RemoteException;
    void seekTo(int ms) throws RemoteException;
    int getDuration() throws RemoteException;
    float getBufferedPercent() throws RemoteException;
    boolean isPlaying() throws RemoteException;
    void prepare() throws RemoteException;
    void startTracking() throws RemoteException;
    void stopTracking() throws RemoteException;
    void play() throws RemoteException;
    void pause() throws RemoteException;
    void resume() throws RemoteException;
    void release() throws RemoteException;
    void registerCallback(IAudioServiceCallback callback) throws RemoteException;
    /**
     * Takes no argument, so it cannot name which callback to drop.
     */
    void unregisterCallback() throws RemoteException;
}
