package com.cyvotia.aidl;

import android.os.Binder;
import android.os.IBinder;

/**
 * Local binder of the audio service: the service runs in the app's process, so the interface is
 * the binder itself.
 */
public abstract class AudioServiceStub extends Binder implements IAudioService {
    private static final String DESCRIPTOR = "com.cyvotia.aidl.IAudioService";

    public AudioServiceStub() {
        // Registering under DESCRIPTOR is what lets asInterface find this object through
        // queryLocalInterface.
        attachInterface(this, DESCRIPTOR);
    }

    public static IAudioService asInterface(IBinder binder) {
        // Null for a null binder, and also null when the binder holds no local interface under
        // DESCRIPTOR.
        return binder == null ? null : (IAudioService) binder.queryLocalInterface(DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
