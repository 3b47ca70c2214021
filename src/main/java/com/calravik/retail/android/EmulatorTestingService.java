package com.calravik.retail.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calravik.retail.android.internal.state.EmulatorTestingManager;

/**
 * Foreground service that keeps the process alive while emulator testing runs; the testing
 * manager binds to it and puts it in the foreground.
 */
public final class EmulatorTestingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // A new binder wrapping this service on each bind, through which the manager reaches it.
        return new EmulatorTestingManager.ServiceBinder(this);
    }
}
