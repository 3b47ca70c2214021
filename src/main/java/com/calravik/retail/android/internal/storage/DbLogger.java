/*
 * Turns log calls into stored events. error and info pass their arguments to log, which schedules
 * a callback on the event sink. When that callback completes, it builds an attribute map and
 * writes one event of type "error" to the event database, dated with the clock's current time.
 * debug records nothing. Failures while scheduling or while writing are caught and sent to
 * Android's log, so no logging call throws to its caller.
 */
package com.calravik.retail.android.internal.storage;

import android.util.Log;

import com.calravik.retail.android.internal.EventSink;
import com.calravik.retail.android.internal.storage.Clock;
import com.calravik.retail.android.internal.storage.EventDatabase;
import com.calravik.retail.android.internal.storage.Logger;
import com.calravik.retail.android.internal.storage.NetworkErrors;
import com.calravik.retail.android.internal.state.ActionCallback;
import com.calravik.retail.android.internal.util.Optional;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public final class DbLogger implements Logger {
	final EventDatabase eventDatabase;
	final Clock clock;

	private final EventSink eventSink;

	public DbLogger(EventDatabase datbase, EventSink eventSink,
					Clock clock) {
		this.eventDatabase = datbase;
		this.clock = clock;
		this.eventSink = eventSink;
	}

	@Override
	public void debug(String domain, String msg, final Optional<Throwable> t) {}

	@Override
	public void info(String domain, String msg, final Optional<Throwable> t) {
		log("WARN", domain, msg, t);
	}

	@Override
	public void error(String domain, String msg, final Optional<Throwable> t) {
		log("ERROR", domain, msg, t);
	}

	private void log(String level, String domain, String msg, final Optional<Throwable> t) {
		try {
			final String level_ = level, msg_ = msg;
			// Nothing is written here; the map is built and stored only when the sink runs
			// onComplete, so the stored date is the clock's time at that moment, not at the log
			// call.
			eventSink.schedule(new ActionCallback() {
				@Override
				public void onComplete() {
					try {
						final HashMap<String, String> map = new HashMap<String, String>(4);
						map.put("level", level_);
						map.put("message", msg_);
						map.put("domain", domain);

						if (!t.isEmpty()) {
							final Throwable throwable = t.get();
							// A network error keeps only its message; any other throwable stores
							// its toString, a newline and the full stack trace.
							if (!NetworkErrors.isNetworkError(throwable)) {
								final StringWriter out = new StringWriter();
								out.write(throwable.toString());
								out.write("\n");
								throwable.printStackTrace(new PrintWriter(out));
								out.flush();
								out.close();
								map.put("exception", out.toString());
							} else {
								map.put("exception", throwable.getMessage());
							}
						}

						eventDatabase.addEventWithAttributes("error", clock.getDate(), map);
					} catch (Exception e) {
						Log.e("PLOT", "Failed to log event in DB (2)", e);
					}
				}
			});
		} catch (Exception e) {
			Log.e("PLOT", "Failed to log event in DB (1)", e);
		}
	}
}
