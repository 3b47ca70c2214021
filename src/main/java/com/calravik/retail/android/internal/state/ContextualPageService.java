/*
 * Answers contextual page requests sent as intents, replying with a broadcast that carries the
 * stored token and the caller's request id. If the last match ran within the cache window, the
 * reply goes out at once. Otherwise a foreground match run starts through the geofence match
 * service, and its completion action sends the reply. The timestamp and the token are both read
 * from storage, so the reply reflects whatever the match run left there.
 */
package com.calravik.retail.android.internal.state;

import android.content.Context;
import android.content.Intent;

import com.calravik.retail.android.internal.BeaconComponent;
import com.calravik.retail.android.internal.CallTracker;
import com.calravik.retail.android.internal.location.PerformanceTracer;
import com.calravik.retail.android.internal.matching.GeofenceMatchService;
import com.calravik.retail.android.internal.matching.VoidAction;
import com.calravik.retail.android.internal.model.TriggerType;
import com.calravik.retail.android.internal.storage.Clock;
import com.calravik.retail.android.internal.storage.Settings2;
import com.calravik.retail.android.internal.storage.TokenProvider;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;

import java.util.Arrays;
import java.util.Collection;

public final class ContextualPageService implements BeaconComponent {

	static final String CONTEXTUAL_PAGE_ACTION = "com.calravik.internal.get_contextual_page";
	static final String RESPONSE_ACTION = "com.calravik.internal.get_contextual_page_response";

	private static final String TAG = "BasicContextualPageService";

	// Cache TTL is 1 minute.
	private final int cacheTtl;

	private final Context context;
	private final GeofenceMatchService pageLoader;
    private final TokenProvider pageStore;
    private final Settings2 preferences;

	private final Clock clock;

	public ContextualPageService(Context context, GeofenceMatchService pageLoader, TokenProvider pageStore, Settings2 preferences, Clock clock) {
		this.context = context;
		this.pageLoader = pageLoader;
		this.pageStore = pageStore;
		this.preferences = preferences;
		this.clock = clock;
		cacheTtl = 1000 * 60;
	}

	@Override
	public Collection<String> getActions() {
		return Arrays.asList(CONTEXTUAL_PAGE_ACTION);
	}

	@Override
	public void handleIntent(Intent intent, CallTracker tracker) {
		if(CONTEXTUAL_PAGE_ACTION.equals(intent.getAction())) {
			final String requestId = intent.getStringExtra("requestId");
			// A missing timestamp becomes 0, so with a real clock the difference is the full epoch
			// time in milliseconds and the cache counts as stale, which starts a match run.
			long cacheTs = preferences.getLastMatchTimestamp().getOrElse(0L);
			// The absolute difference is used, so a stored timestamp up to a minute in the future
			// also counts as fresh; for example, a last match 30 000 ms ago gives 30 000 < 60 000
			// and a cached reply.
			boolean valid = Math.abs(cacheTs - clock.getDate().getTime()) < cacheTtl;
			if(valid) {
				// A page was loaded recently. Immediately send the
				// reply.
				Logger.log(context, TAG, "Using cached Contextual Page");
				sendResponse(requestId);
			}
			else {
				// No valid page is known. Load page once again.
				Logger.log(context, TAG, "Contextual page not cached");

				VoidAction finishAction = new VoidAction() {
					@Override
					public void run() {
						sendResponse(requestId);
					}
				};

				// Run the foreground matching process and reply when it is done.
				pageLoader.stats.startMatchRunTrace();
				// Tracing is started and tagged as foreground before the run begins, so the trace
				// covers the whole run.
				pageLoader.stats.setTrigger(PerformanceTracer.MatchTrigger.FOREGROUND);
				pageLoader.runMatches(false, false, TriggerType.TRIGGER_FOREGROUND, tracker, finishAction);
			}
		}
	}

	void sendResponse(String requestId) {
		Optional<String> p = pageStore.getToken();
		Logger.log(context, TAG, "Contextual page %s", p.isEmpty() ? "Not found" : "found");
		String page = p.getOrElse("");
		Intent i = new Intent(RESPONSE_ACTION);
		// Limiting the broadcast to this app's package keeps the reply inside the app. An absent
		// token is sent as an empty string, and requestId lets the requester pair each reply with
		// its request.
		i.setPackage(context.getPackageName());
		i.putExtra("value", page);
		i.putExtra("requestId", requestId);
		context.sendBroadcast(i);
	}
}
