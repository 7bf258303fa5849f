/*
 * Connects AudioPlayerController to the service when binding completes. It stores the binder,
 * registers the relay callback before init, so that service events reach the relay, and then tells
 * the listener. A failure at any step is reported, and onConnected is skipped. On disconnect the
 * binder is cleared, so the controller's queries fall back to defaults.
 */
package com.cyvotia.app146965.media.audio;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cyvotia.aidl.AudioServiceStub;
import com.cyvotia.app146965.error.ErrorReporter;

final class ServiceConnectionImpl implements ServiceConnection {
    final AudioPlayerController controller;
    ServiceConnectionImpl(final AudioPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        try {
            controller.binder = AudioServiceStub.asInterface(service);
            controller.binder.registerCallback(controller.callback);
            controller.initBinder();
            
            if(controller.listener != null) {
                controller.listener.onConnected();
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        controller.binder = null;
    }
}
