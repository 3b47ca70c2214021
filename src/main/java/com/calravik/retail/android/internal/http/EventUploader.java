/*
 * Sends locally recorded events to a server over HTTP POST, using the API key as a basic-auth
 * password. uploadWithCallback posts only events to the storeEvents endpoint and reports through a
 * FetchCallback. upload posts events together with location and notification-loading options to
 * storeEventsAndLoadNotifications and reports the decoded response through an UploadCallback. Both
 * run events through serializeEvents, turn the request object into JSON and hand it to the shared
 * HttpClient with an anonymous handler that maps the outcome onto the caller's callback. upload
 * also records timing and response statistics in the shared PerformanceTracer when tracing is
 * enabled.
 */
package com.calravik.retail.android.internal.http;

import com.google.firebase.perf.FirebasePerformance;
import com.calravik.retail.android.internal.exceptions.DetailedException;
import com.calravik.retail.android.internal.http.HttpRequest.HttpMethod;
import com.calravik.retail.android.internal.json.JsonParser;
import com.calravik.retail.android.internal.json.JsonSerializer;
import com.calravik.retail.android.internal.location.PerformanceTracer;
import com.calravik.retail.android.internal.model.Event;
import com.calravik.retail.android.internal.model.Location2;
import com.calravik.retail.android.internal.model.TimestampedString;
import com.calravik.retail.android.internal.model.TriggerType;
import com.calravik.retail.android.internal.payload.BinaryPayloadParser;
import com.calravik.retail.android.internal.payload.EventCallback;
import com.calravik.retail.android.internal.parsing.ParseResult;
import com.calravik.retail.android.internal.requests.LoadNotificationsOptions;
import com.calravik.retail.android.internal.requests.SerializedEvent;
import com.calravik.retail.android.internal.requests.StoreAndLoadRequest;
import com.calravik.retail.android.internal.requests.StoreEventsRequest;
import com.calravik.retail.android.internal.result.Root;
import com.calravik.retail.android.internal.storage.Clock;
import com.calravik.retail.android.internal.storage.ConfigProvider;
import com.calravik.retail.android.internal.storage.EventUploader.FetchCallback;
import com.calravik.retail.android.internal.storage.EventUploader.UploadCallback;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Optionals;
import com.calravik.retail.android.internal.util.Some;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EventUploader implements com.calravik.retail.android.internal.storage.EventUploader {
    private final HttpClient httpClient;
    private final Clock timeProvider;
    private final ConfigProvider configProvider;
    private final String baseUrl;
    /**
     * Package-visible and read by the handler inside upload; its trace field is replaced on every
     * upload call while tracing is enabled, and the handler reads whatever trace is stored when
     * the response arrives.
     */
    final PerformanceTracer performanceMonitor;
    

    // Precompute immutable headers.
    private final Map<String, String> headers;

    /**
     * Headers are set to an empty map here, so each request carries only the auth and body
     * supplied per call.
     */
    public EventUploader(HttpClient httpClient, Clock timeProvider,
            ConfigProvider configProvider, String baseUrl, PerformanceTracer performanceMonitor) {
        this.httpClient = httpClient;
        this.timeProvider = timeProvider;
        this.configProvider = configProvider;
        this.baseUrl = baseUrl;
        this.performanceMonitor = performanceMonitor;
        this.headers = Collections.emptyMap();
    }

    /**
     * Credentials have an empty username and the API key as password; BasicAuth rejects a null
     * key.
     */
    private static HttpRequest.BasicAuth basicAuth(String apiKey) {
        return new HttpRequest.BasicAuth("", apiKey);
    }

    @Override
    public void uploadWithCallback(
    		final Set<Event> events,
            Optional<String> installationId, 
            Optional<Boolean> advertisingTrackingEnabled,
            Map<String, String> installationParameters,
            final FetchCallback callback,
            Optional<String> apiKey) {

    	// Without an API key nothing is sent: the events are reported as fetched straight away.
    	if (apiKey.isEmpty()) {
    		callback.onFetched(events);
    		return;
    	}
    	
        try {
            // A malformed base URL raises URISyntaxException, which is caught at the end of this
            // method and passed to onFailure.
            URI uri = new URI(baseUrl + "/storeEvents");

            List<SerializedEvent> serializedEvents = serializeEvents(events);
            StoreEventsRequest storeEventsRequest = new StoreEventsRequest(configProvider.getConfiguration(), serializedEvents, installationId, advertisingTrackingEnabled, installationParameters);
            
            String body = JsonSerializer.eventsRequestToJson(storeEventsRequest);
            HttpRequest httpRequest = new HttpRequest(uri, HttpMethod.POST, new Some<>(basicAuth(apiKey.get())), headers, new Some<>(body));

            StringResponseCallback responseHandler = new StringResponseCallback() {
                @Override
                public void handleResponse(HttpResponse<String> response) {
                    try {
                        String body = response.body;
                        // A missing or empty body counts as success; a non-empty body is parsed,
                        // and a result whose visible flag is false becomes a DetailedException
                        // built from its first and second parts.
                        if (body != null && !body.isEmpty()) {
                            ParseResult result = JsonParser.parseResponse(body);
                            if (!result.visible) {
                                throw new DetailedException(result.first, result.second);
                            }
                        }
                        callback.onFetched(events);
                    } catch (Exception e) {
                        callback.onFailure(e);
                    }
                }

                @Override
                public void handleError(Optional<HttpResponse<String>> response, Optional<Exception> exception) {
                    try {
                        // When the server did answer, its body is parsed into a DetailedException;
                        // otherwise the transport exception is rethrown, so both cases reach
                        // onFailure through the same catch.
                        if (!response.isEmpty()) {
                            HttpResponse<String> storeEventsResponse = response.get();
                            ParseResult result = JsonParser.parseResponse(storeEventsResponse.body);
                            throw new DetailedException(result.first, result.second);
                        } else {
                            throw exception.get();
                        }
                    } catch (Exception e) {
                        callback.onFailure(e);
                    }
                }
            };
            httpClient.execute(httpRequest, responseHandler);
        } catch (URISyntaxException e) {
            callback.onFailure(e);
        }
    }

    @Override
    public void upload(
            final Set<Event> events,
            Location2 location,
            float radius,
            Optional<Long> changeStamp,
            Optional<String> installationId,
            Optional<Boolean> advertisingTrackingEnabled,
            Map<String, String> installationParameters,
            final UploadCallback callback,
            Optional<String> apiKey,
            boolean isFirstRun,
            TriggerType triggerType,
            int notificationsPriority,
            boolean notificationsForceLoad,
            String granularityOverride,
            boolean isSilenced,
            boolean background,
            Collection<TimestampedString> receivedGeohashes) {

        // As in uploadWithCallback, a missing key skips the request; success is reported with no
        // response root, and the empty key is passed back.
        if (apiKey.isEmpty())
        {
            callback.onSuccess(events, location, Optionals.none(), apiKey);
            return;
        }

        try {
            try {
                // The trace is stored on the shared monitor before the request goes out, so the
                // response handler can attach attributes to it; exceptions while tracing are
                // caught and ignored so they do not stop the upload.
                if (performanceMonitor.enabled) {
                    performanceMonitor.trace = FirebasePerformance.getInstance().newTrace("dataupdate_trace");
                    performanceMonitor.trace.start();
                }
            } catch (Exception e) {
                e.getMessage();
            }

            // Captured before the URI and body are built, so the duration that either handler
            // records includes serialization as well as the network round trip.
            final long startTime = System.currentTimeMillis();
            URI uri = new URI(baseUrl + "/storeEventsAndLoadNotifications");

            List<SerializedEvent> serializedEvents = serializeEvents(events);
            List<String> types;

            // The known keys are copied before "beacon" is appended, so the shared
            // StoreAndLoadRequest.KNOWN_KEYS list stays unchanged; later runs use that list
            // directly.
            if (isFirstRun) {
                types = new ArrayList<>(StoreAndLoadRequest.KNOWN_KEYS);
                // On the first run beacons are requested as well.
                types.add("beacon");
            } else {
                types = StoreAndLoadRequest.KNOWN_KEYS;
            }

            // Notifications are requested unless the device is silenced, and the trigger is sent
            // by its triggerName.
            LoadNotificationsOptions loadNotificationOptions = new LoadNotificationsOptions(
                    !isSilenced,
                    granularityOverride,
                    notificationsForceLoad,
                    triggerType.triggerName,
                    notificationsPriority,
                    background
            );

            StoreAndLoadRequest storeAndLoadRequest = new StoreAndLoadRequest(
                    configProvider.getConfiguration(),
                    serializedEvents,
                    location,
                    radius,
                    changeStamp,
                    installationId,
                    advertisingTrackingEnabled,
                    installationParameters,
                    types,
                    loadNotificationOptions,
                    receivedGeohashes);

            String body = JsonSerializer.updateToJson(storeAndLoadRequest);
            HttpRequest httpRequest = new HttpRequest(uri, HttpMethod.POST, new Some<>(basicAuth(apiKey.get())), headers, new Some<>(body));
            final EventCallback responseHandler = new EventCallback() {
                @Override
                public void handleResponse(HttpResponse<Root> response) {
                    // Both handlers record the elapsed time, so it is stored whether the request
                    // succeeded or failed.
                    long requestDuration = System.currentTimeMillis() - startTime;
                    performanceMonitor.setNetworkRequestTime(requestDuration);
                    
                    int code = response.statusCode;
                    try {
                        if (performanceMonitor.enabled) {
                            performanceMonitor.trace.putAttribute("response_code", Integer.toString(code));
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    
                    // Only 2xx codes count as success. For example, 204 goes to onSuccess, while
                    // 304 or 503 becomes a DetailedException whose second part is the code as
                    // text, such as "503".
                    if (200 <= code && code < 300) {
                        try {
                            // The decoded body is wrapped as it is and handed to onSuccess after
                            // the optional tracing.
                            Optional<Root> root = new Some<>(response.body);
                            try {
                                if (performanceMonitor.enabled) {
                                    if (root.isDefined()) {
                                        Root rootData = root.get();
                                        performanceMonitor.trace.putAttribute("geohash_count", Integer.toString(rootData.itemsLength()));
                                        if (rootData.isRequired()) {
                                            performanceMonitor.trace.putAttribute("quicksync", "true");
                                        }
                                        int notificationCount = 0;
                                        // Sums headersLength over every item; items with 2, 0 and
                                        // 3 headers give a notification_count of 5.
                                        for (int i = 0; i < rootData.itemsLength(); i++) {
                                            notificationCount = rootData.getItem(i).headersLength() + notificationCount;
                                        }
                                        performanceMonitor.trace.putMetric("notification_count", notificationCount);
                                    } else {
                                        performanceMonitor.trace.putAttribute("empty_response_object", "true");
                                    }
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                            // Exceptions from the tracing block are swallowed before this point,
                            // while an exception thrown by onSuccess itself is routed to onError.
                            callback.onSuccess(events, location, root, apiKey);
                        } catch (Exception e) {
                            callback.onError(e);
                        }
                    } else {
                        callback.onError(new DetailedException(Optionals.none(), new Some(Integer.toString(response.statusCode))));
                    }
                }

                @Override
                public void handleError(Optional<HttpResponse<Root>> response, Optional<Exception> exception) {
                    long requestDuration = System.currentTimeMillis() - startTime;
                    performanceMonitor.setNetworkRequestTime(requestDuration);
                    callback.onError(exception.get());
                }
            };

            // Request body prepared as a log argument; nothing is logged.
            Object[] requestLogArgs = { httpRequest.body.getOrElse("") };

            // The response body is decoded with BinaryPayloadParser rather than the string parser
            // used by uploadWithCallback.
            httpClient.execute(httpRequest, responseHandler, BinaryPayloadParser.instance);
        } catch (URISyntaxException e) {
            // With an invalid endpoint URI no request goes out, so the network trace is stopped
            // here after the error is reported.
            callback.onError(e);
            performanceMonitor.stopNetworkTrace();
        }
    }

    /**
     * Turns each event's absolute time into whole seconds before now. The current time is read
     * once, so every event in the batch uses the same reference. The division truncates: now
     * 10,500 ms and event time 4,000 ms give 6, and an event time later than now gives a negative
     * value.
     */
    private List<SerializedEvent> serializeEvents(Set<Event> events) {
        List<SerializedEvent> serializedEvents = new ArrayList<>(events.size());
        long now = timeProvider.getDate().getTime();
        for (Event e : events) {
            int secondsAgo = (int) ((now - e.time.getTime()) / 1000L);
            serializedEvents.add(new SerializedEvent(e.id, e.type, secondsAgo, e.extra));
        }
        return serializedEvents;
    }
}
