/*
 * Dagger factory that builds a new ServerLogDispatcher from the injected sink set on every get
 * call and exposes it only as a ServerLogReceiver.
 */
package com.telbero.android.core.logger.serverlog;

import java.util.Set;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * DI: Satisfies ServerLogReceiver
 */
@SuppressWarnings("WeakerAccess")
public final class ServerLogDispatcherFactory implements Factory<ServerLogReceiver> {

  private final Provider<Set<ServerLogSink>> sinksProvider;

  public ServerLogDispatcherFactory(Provider<Set<ServerLogSink>> sinksProvider) {
    this.sinksProvider = sinksProvider;
  }

  @Override
  public final ServerLogReceiver get() {
    Set<ServerLogSink> sinks = sinksProvider.get();
    return new ServerLogDispatcher(sinks);
  }
}
