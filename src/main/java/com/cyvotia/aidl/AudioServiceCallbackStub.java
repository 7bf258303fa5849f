package com.cyvotia.aidl;

import android.os.Binder;
import android.os.IBinder;

/**
 * Local binder of a player's callback.
 */
public abstract class AudioServiceCallbackStub extends Binder implements IAudioServiceCallback {

    @Override
    public IBinder asBinder() {
        // Returns this object, since the stub is both the binder and the callback.
        return this;
    }
}
