/*
 * Sends each server log message as a post through the ApiClient to the error or debug URL from
 * LogUrls, with the default API params plus the message text.
 */
package com.telbero.android.core.logger.serverlog;

import com.telbero.android.core.logger.LogUrls;
import com.telbero.android.core.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Writes server required logs back to our API
 */
final class ServerLogWriter implements ServerLogSink {

  private final ApiClient client;

  ServerLogWriter(ApiClient client) {
    this.client = client;
  }

  @Override
  public final void logError(String error) {
    send(error, LogUrls.errorUrl);
  }

  @Override
  public final void logDebug(String debug) {
    send(debug, LogUrls.debugUrl);
  }

  private void send(String msg, String url) {
    Map<String, String> params = new HashMap<>();
    params.putAll(ApiClient.defaultParams());
    // Keeps at most 1023 characters, so a 2000-character message sends its first 1023 and a
    // shorter one is sent whole.
    params.put("errorDescription",
        msg.substring(0, Math.min(msg.length(), 1023)));
    client.post(url, params, "");
  }
}
