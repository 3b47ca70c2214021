/*
 * Builds a Fabric instance with the Crashlytics and Answers kits and installs it as the
 * process-wide Fabric. It reads the context and app id from its providers and sets a
 * Fabric.Builder's fields directly. It then supplies defaults for the executor, the main-thread
 * handler, the logger and the initialization callback. Finally it constructs the kit map, the
 * IdManager and the Fabric itself. Every get() call builds a new Fabric and registers it through
 * Fabric.setFabric.
 */
package com.telbero.android.core.inject;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telbero.android.core.app.AppConfig;
import com.telbero.android.core.logger.AppLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;

import io.fabric.sdk.android.DefaultLogger;
import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.InitializationCallback;
import io.fabric.sdk.android.Kit;
import io.fabric.sdk.android.services.common.IdManager;
import io.fabric.sdk.android.services.concurrency.PriorityThreadPoolExecutor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class FabricFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<String> appIdProvider;

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        String appId = appIdProvider.get();
        Kit[] kits = new Kit[] { new Crashlytics(), new Answers() };
        Fabric.Builder builder = new Fabric.Builder(context);
		// Kits and the app identifier may each be set only once; these guards throw
		// IllegalStateException if the builder already holds a value.
		if (builder.kits != null) {
			throw new IllegalStateException("Kits already set.");
		}
		builder.kits = kits;
		// A null appId fails here, before any Fabric is built or registered.
		if (appId == null) {
			throw new IllegalArgumentException("appIdentifier must not be null.");
		}
		if (builder.appIdentifier != null) {
			throw new IllegalStateException("appIdentifier already set.");
		}
		builder.appIdentifier = appId;
		// Debuggable follows AppConfig.debugEnabled and also decides which DefaultLogger
		// constructor is used below.
		builder.debuggable = AppConfig.debugEnabled;
		if(builder.threadPoolExecutor == null) {
			builder.threadPoolExecutor = PriorityThreadPoolExecutor.create();
		}
		if(builder.handler == null) {
			// The handler is bound to the main looper, so work that Fabric posts through it runs
			// on the UI thread.
			builder.handler = new Handler(Looper.getMainLooper());
		}
		if(builder.logger == null) {
			if(builder.debuggable) {
				builder.logger = new DefaultLogger();
			} else {
				builder.logger = new DefaultLogger((byte) 0);
			}
		}
		if(builder.appIdentifier == null) {
			builder.appIdentifier = builder.context.getPackageName();
		}
		if(builder.initializationCallback == null) {
			builder.initializationCallback = InitializationCallback.EMPTY;
		}
		Map<Class<? extends Kit>, Kit> kitsMap;
		if (builder.kits == null) {
			kitsMap = new HashMap<Class<? extends Kit>, Kit>();
		} else {
			kitsMap = Fabric.getKitMap(Arrays.asList(builder.kits));
		}
		IdManager idManager = new IdManager(builder.context, builder.appIdentifier, builder.appInstallIdentifier, kitsMap.values());
		Fabric fabric = new Fabric(builder.context, kitsMap, builder.threadPoolExecutor, builder.handler, builder.logger, builder.debuggable, builder.initializationCallback, idManager);

		// Registers the instance globally; Answers.getInstance() and the static Crashlytics calls
		// elsewhere read from this registration.
		Fabric.setFabric(fabric);
		AppLogger.error("SG", "SGC-1", false);
		return (Fabric) Preconditions.checkNotNull(fabric, "Cannot return null from a non-@Nullable @Provides method");
    }

    public FabricFactory(Provider<Context> contextProvider, Provider<String> appIdProvider) {
        this.contextProvider = contextProvider;
        this.appIdProvider = appIdProvider;
    }
}
