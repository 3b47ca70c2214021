/*
 * Dagger factory that creates a new CrashLogForwarder around the CrashReporter from its provider
 * on every get call.
 */
package com.telbero.android.core.logger.crash;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrashLogForwarderFactory implements Factory {
	private final Provider<CrashReporter> senderProvider;

	@Override
	public final Object get() {
		return new CrashLogForwarder(senderProvider.get());
	}

	public CrashLogForwarderFactory(Provider<CrashReporter> senderProvider) {
		this.senderProvider = senderProvider;
	}
}
