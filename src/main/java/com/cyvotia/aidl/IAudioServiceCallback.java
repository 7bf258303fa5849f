/*
 * Declares the events the audio service sends back to a player: playback state changes,
 * preparation and seek completion, buffering and progress updates, the end of the track, and
 * errors carrying a message.
 */
package com.cyvotia.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Events the audio service reports to the registered player; fractions run from 0 to 1.
 */
public interface IAudioServiceCallback extends IInterface {
    void onStarted() throws RemoteException;
    void onPaused() throws RemoteException;
    void onResumed() throws RemoteException;
    void onReleased() throws RemoteException;
    void onPrepared() throws RemoteException;
    void onBufferingUpdate(float bufferedPercent) throws RemoteException;
    void onSeekComplete() throws RemoteException;
    void onCompletion() throws RemoteException;
    void onError(String message) throws RemoteException;
    void onProgress(float progress) throws RemoteException;
}
