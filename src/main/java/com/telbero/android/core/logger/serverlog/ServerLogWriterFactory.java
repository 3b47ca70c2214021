/*
 * Dagger factory that wraps the injected ApiClient in a new ServerLogWriter on every get call and
 * exposes it as a ServerLogSink.
 */
package com.telbero.android.core.logger.serverlog;

import com.telbero.android.core.network.ApiClient;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * DI: Satisfies ServerLogSink
 */
@SuppressWarnings("WeakerAccess")
public final class ServerLogWriterFactory implements Factory<ServerLogSink> {

  private final Provider<ApiClient> clientProvider;

  public ServerLogWriterFactory(Provider<ApiClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public final ServerLogSink get() {
    // The client is fetched on each call, so each writer uses whatever the provider returns at
    // that moment.
    ApiClient client = clientProvider.get();
    return new ServerLogWriter(client);
  }
}
