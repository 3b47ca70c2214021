/*
 * Keeps an emulator testing service in the foreground and, once triggered, polls a timed flag
 * every five seconds. Each trigger starts the service (as a foreground service from Android O on)
 * and binds to it. On connection, the service is promoted to the foreground with a notification
 * from the provider. The first trigger also starts a self-rescheduling check through the event
 * sink, which reports to the listener inside a call tracker while the flag is on.
 */
package com.calravik.retail.android.internal.state;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.calravik.retail.android.EmulatorTestingService;
import com.calravik.retail.android.TrackerFactory;
import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.EventSink;
import com.calravik.retail.android.internal.listener.Listener2;
import com.calravik.retail.android.internal.platform.NotificationProvider;
import com.calravik.retail.android.internal.storage.TimedFlag;

public final class EmulatorTestingManager implements TriggerHook {
    private final Context context;
    final NotificationProvider notificationProvider;
    final Listener2 connector;
    private final EventSink starter;
    final TrackerFactory timer;
    final TimedFlag settings;
    private boolean started = false;

    public EmulatorTestingManager(Context context, NotificationProvider notificationProvider, Listener2 connector, TrackerFactory timer, EventSink starter, TimedFlag settings) {
        this.context = context;
        this.notificationProvider = notificationProvider;
        this.connector = connector;
        this.starter = starter;
        this.timer = timer;
        this.settings = settings;
    }

    @Override
    public void trigger() {
        Intent intent = new Intent(null, null, context, EmulatorTestingService.class);
        // From Android O on, a service started with startForegroundService must call
        // startForeground soon afterwards, and the bind callback below does that.
        ServiceStarter serviceStarter = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new ForegroundServiceStarter() : new LegacyServiceStarter();
        serviceStarter.start(context, intent);

        context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                Notification notification = notificationProvider.buildEmulatorNotification();
                // The cast assumes the service's onBind returns a ServiceBinder; any other binder
                // type throws a ClassCastException here.
                Service service = ((ServiceBinder) binder).service;
                service.startForeground(10001, notification);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {}
        }, Context.BIND_AUTO_CREATE);

        // Only the first trigger starts the polling loop; later triggers only restart and rebind
        // the service.
        if(!started) {
            started = true;
            scheduleCheck();
        }
    }

    void scheduleCheck() {
        starter.schedule(new ActionCallback() {
            @Override
            public void onComplete() {
                // Rescheduling before the check queues the next run even if the listener call
                // throws, so the loop keeps going every 5000 ms.
                scheduleCheck();
                if(settings.isEnabled().getOrElse(false)) {
                    CallTracker tracker = timer.create("EmulatorTesting");
                    try {
                        connector.onFailed(tracker);
                    } finally {
                        tracker.end();
                    }
                }
            }
        }, 5000);
    }

    /**
     * Binder that hands the bound service to the connection callback, which needs it to call
     * startForeground.
     */
    public static final class ServiceBinder extends Binder {
        final Service service;
        public ServiceBinder(Service service) {
            this.service = service;
        }
    }


    interface ServiceStarter {
        void start(Context context, Intent intent);
    }


    final class LegacyServiceStarter implements ServiceStarter {
        @Override
        public void start(Context context, Intent intent) {
            context.startService(intent);
        }
    }


    @TargetApi(Build.VERSION_CODES.O)
    final class ForegroundServiceStarter implements ServiceStarter {
        @Override
        public void start(Context context, Intent intent) {
            context.startForegroundService(intent);
        }
    }


}
