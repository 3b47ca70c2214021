package com.telbero.android.core.inject;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telbero.android.core.app.AppConfig;
import com.telbero.android.core.logger.AppLogger;

import dagger.a.h;

import io.a.a.a.a.b.o;
import io.a.a.a.a.c.k;
import io.a.a.a.b_2;
import io.a.a.a.c_2;
import io.a.a.a.f;
import io.a.a.a.i;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class FabricFactory implements dagger.a.d {
    private final javax.a.a_2<Context> contextProvider;
    private final javax.a.a_2<String> appIdProvider;

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        String appId = appIdProvider.get();
        i[] kits = new i[] { new com.b.a.a_2(), new com.b.a.a.a_2() };
        c_2.a_2 builder = new c_2.a_2(context);
		// The builder is fresh, so these already-set checks never fire here; they mirror the
		// builder's own setter rules.
		if (builder.b != null) {
			throw new IllegalStateException("Kits already set.");
		}
		builder.b = kits;
		// A null app id is rejected before the package-name fallback further down could ever
		// apply.
		if (appId == null) {
			throw new IllegalArgumentException("appIdentifier must not be null.");
		}
		if (builder.h != null) {
			throw new IllegalStateException("appIdentifier already set.");
		}
		builder.h = appId;
		// The debug flag must be set before the logger choice below, which depends on it.
		builder.f = AppConfig.debug;
		if(builder.c == null) {
			builder.c = k.a();
		}
		if(builder.d == null) {
			builder.d = new Handler(Looper.getMainLooper());
		}
		// Debug builds get the default logger; release builds use the byte-argument variant.
		if(builder.e == null) {
			if(builder.f) {
				builder.e = new b_2();
			} else {
				builder.e = new b_2((byte) 0);
			}
		}
		// Unreachable while appId is non-null, since it was assigned above.
		if(builder.h == null) {
			builder.h = builder.a.getPackageName();
		}
		if(builder.i == null) {
			builder.i = f.d;
		}
		Map<Class<? extends i>, i> kitsMap;
		if (builder.b == null) {
			kitsMap = new HashMap<Class<? extends i>, i>();
		} else {
			// The kit list is keyed by class, so a duplicate kit class keeps only one entry.
			kitsMap = c_2.a(Arrays.asList(builder.b));
		}
		o idManager = new o(builder.a, builder.h, builder.g, kitsMap.values());
		c_2 fabric = new c_2(builder.a, kitsMap, builder.c, builder.d, builder.e, builder.f, builder.i, idManager);

		// Registers the built instance globally so static accessors of the kits can see it.
		c_2.a(fabric);
		AppLogger.error("SG", "SGC-1", false);
		return (c_2) h.a(fabric, "Cannot return null from a non-@Nullable @Provides method");
    }

    public FabricFactory(javax.a.a_2<Context> contextProvider, javax.a.a_2<String> appIdProvider) {
        this.contextProvider = contextProvider;
        this.appIdProvider = appIdProvider;
    }
}
