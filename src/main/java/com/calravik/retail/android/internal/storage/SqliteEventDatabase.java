/*
 * Stores events in the events table as a text id, a type, a formatted date and a JSON string of
 * extra attributes. addEventWithAttributes writes one row unless the settings turn storing off. It
 * then trims location_acquired events to the newest 2000 and error events to the newest 30.
 * getEvents reads every row back into Event objects, while removeEvents and clear delete rows. The
 * constructor registers a migration that recreates the table with a unique index on id.
 */
package com.calravik.retail.android.internal.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calravik.retail.android.internal.storage.EventDatabase;
import com.calravik.retail.android.internal.storage.Identifier;
import com.calravik.retail.android.internal.storage.Settings2;
import com.calravik.retail.android.internal.model.Event;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class SqliteEventDatabase implements EventDatabase {
	private final DatabaseHelper databaseHelper;
	private final int maxErrorEvents;
	private final int maxLocationEvents;
	private final Settings2 settings;
	private final Identifier identifier;

	public SqliteEventDatabase(DatabaseHelper databaseHelper, Settings2 settings, Identifier identifier) {
		this.databaseHelper = databaseHelper;
		this.maxErrorEvents = 30;
		this.maxLocationEvents = 2000;
		this.settings = settings;
		this.identifier = identifier;

		databaseHelper.addMigration(new TableMigration() {
			@Override
			public void createTables(SQLiteDatabase database) {
				database.execSQL("DROP TABLE IF EXISTS events;");
				database.execSQL(
						"CREATE TABLE events ( " +
								"id TEXT," +
								" type TEXT," +
								" date TEXT," +
								" extra TEXT )");

				database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS events_remote_id_idx ON events(id)");
				database.execSQL("CREATE INDEX IF NOT EXISTS events_type_idx ON events(type)");
			}

			@Override
			public void upgradeTables(SQLiteDatabase database, int currentVersion) {}
		});
	}

	@Override
	public void removeEvents(Collection<Event> events) {
		SQLiteDatabase database = databaseHelper.getDatabase();

		// collect the ids of the events to delete
		final String[] ids = new String[events.size()];
		int i = 0;
		for (Event event : events) {
			ids[i] = event.id;
			i++;
		}

		// An empty collection produces "id IN ()", which matches no rows.
		// SQLite allows at most 999 bound variables per statement, so ids are deleted in chunks.
		for (int start = 0; start < ids.length || start == 0; start += 999) {
			// For 2500 ids the chunks run from 0 to 998, 999 to 1997 and 1998 to 2499, so there
			// are three deletes of 999, 999 and 502 ids.
			final String[] chunk = Arrays.copyOfRange(ids, start, Math.min(ids.length, start + 999));
			database.delete("events", "id IN (" + placeholders(chunk.length) + ")", chunk);
		}
	}

	@Override
	public void clear() {
		final SQLiteDatabase database = databaseHelper.getDatabase();
		// The where clause "1" is true for every row, so all events are deleted.
		database.delete("events", "1", null);
	}

	@Override
	public Set<Event> getEvents() {
		final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);

		final SQLiteDatabase database = databaseHelper.getDatabase();
		final Cursor cursor = database.query(
				"events", new String[]{"id", "type", "date", "extra"}, null, null, null, null, null);

		try {
			if (!cursor.moveToFirst()) {
				return Collections.emptySet();
			}

			final Set<Event> events = new HashSet<Event>();

			while (!cursor.isAfterLast()) {
				// A NULL extra column, which is written for events without attributes, reads back
				// as an empty map.
				final Map<String, String> extra =
						cursor.isNull(3) ? new HashMap<String, String>() : fromJson(cursor.getString(3));

				final Event event =
						new Event(
								cursor.getString(0),
								cursor.getString(1),
								dateFormat.parse(cursor.getString(2)),
								extra);

				events.add(event);
				cursor.moveToNext();
			}

			return events;
		} catch (JSONException e) {
			// Bad JSON or a date string that does not parse fails the whole read as a
			// RuntimeException; the cursor is still closed in finally.
			throw new RuntimeException("Marshalling error", e);
		} catch (ParseException e) {
			throw new RuntimeException("Unable to parse date", e);
		} finally {
			cursor.close();
		}
	}

	@Override
	public void addEventWithAttributes(String type, Date date, Map<String, String> attributes) {
		// The id comes from the identifier on every call, before the settings check. With an id
		// already stored, SQLiteDatabase.insert reports the unique-index conflict by returning -1,
		// and the row is not stored.
		String id = identifier.getId();

		// events are dropped while event logging is disabled
		if (!settings.isStoreEventsEnabled().getOrElse(Boolean.TRUE)) {
			return;
		}

		final DateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);

		final SQLiteDatabase database = databaseHelper.getDatabase();

		final ContentValues fields = new ContentValues();
		fields.put("id", id);
		fields.put("type", type);
		// The fixed-width yyyy-MM-dd HH:mm:ss.SSS text sorts in time order, which the ORDER BY
		// date in trimEvents relies on; getEvents parses the same pattern.
		fields.put("date", inputDateFormat.format(date));
		if (attributes.isEmpty()) {
			fields.putNull("extra");
		} else {
			try {
				fields.put("extra", toJson(attributes));
			} catch (JSONException e) {
				throw new RuntimeException("Marshalling error", e);
			}
		}
		database.insert("events", null, fields);

		if ("location_acquired".equals(type)) {
			trimEvents("location_acquired", maxLocationEvents, database);
		}

		if ("error".equals(type)) {
			trimEvents("error", maxErrorEvents, database);
		}
	}

	@Override
	public void addEvent(String type, Date date) {
		addEventWithAttributes(type, date, Collections.<String, String>emptyMap());
	}

	private static void trimEvents(String eventType, int maxEvents, SQLiteDatabase database) {
		// Keeps the newest maxEvents rows of the given type by date and deletes the rest of that
		// type; with 31 error rows, the oldest one is removed. Rows of other types are untouched.
		database.delete(
				"events",
				"id NOT IN(SELECT id FROM events WHERE type = ? ORDER BY date DESC LIMIT ?) AND type = ?",
				new String[] { eventType, Integer.toString(maxEvents), eventType });
	}

	private static String toJson(Map<String, String> attributes) throws JSONException {
		final JSONObject object = new JSONObject();

		for (Map.Entry<String, String> entry : attributes.entrySet()) {
			// Every value is stored as a JSON string, and org.json drops a key whose value is
			// null.
			object.put(entry.getKey(), entry.getValue());
		}

		return object.toString();
	}

	private static Map<String, String> fromJson(String jsonText) throws JSONException {
		final Map<String, String> attributes = new HashMap<String, String>();

		final JSONObject object = new JSONObject(jsonText);
		@SuppressWarnings("unchecked") final Iterator<String> keys = object.keys();

		while (keys.hasNext()) {
			String key = keys.next();
			// getString converts non-string JSON values to their string form.
			attributes.put(key, object.getString(key));
		}

		return attributes;
	}

	private static String placeholders(int length) {
		final StringBuilder builder = new StringBuilder();
		// Length 3 gives "?, ?, ?" and length 0 gives an empty string.
		for (int i = 0; i < length; i++) {
			if (i > 0) {
				builder.append(", ");
			}
			builder.append('?');
		}
		return builder.toString();
	}
}
