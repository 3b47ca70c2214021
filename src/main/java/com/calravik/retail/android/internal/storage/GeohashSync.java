/*
 * Applies one region update to the database inside a single transaction and returns the set of
 * campaign names it stored. sync builds the table objects over a shared database and clears what
 * the update replaces. It then handles removed-campaign pairs and orphans, then named values, then
 * settings, and finally geohashes with their notifications. The branch depends on
 * regionUpdate.isActive(). When that is false, stored geohashes whose values appear in the update
 * are deleted and inserted fresh. When it is true, only geofences of the update's campaigns are
 * deleted, and geohashes are reused by value. Settings are inserted before notifications because
 * each notification is linked to the settings row id produced for its campaign.
 */
package com.calravik.retail.android.internal.storage;

import android.database.sqlite.SQLiteDatabase;

import com.calravik.retail.android.internal.core.RegionState;
import com.calravik.retail.android.internal.result.Campaign;
import com.calravik.retail.android.internal.result.Config;
import com.calravik.retail.android.internal.result.Coordinate;
import com.calravik.retail.android.internal.result.Counters;
import com.calravik.retail.android.internal.result.Item;
import com.calravik.retail.android.internal.result.NamedValue;
import com.calravik.retail.android.internal.result.Root;
import com.calravik.retail.android.internal.result.Settings2;
import com.calravik.retail.android.internal.result.StringPair;
import com.calravik.retail.android.internal.result.Tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GeohashSync {
	private final DatabaseHelper databaseHelper;

	public GeohashSync(DatabaseHelper databaseHelper) {
		this.databaseHelper = databaseHelper;
	}

	public RegionState sync(final Root regionUpdate) {
		final SQLiteDatabase database = databaseHelper.getDatabase();
		databaseHelper.beginTransaction();
		try {

		final GeohashNotificationTable geohashNotificationTable = new GeohashNotificationTable(database);
		final GeohashTable geohashTable = new GeohashTable(database);
		final NotificationCampaignTable campaignTable = new NotificationCampaignTable(database);
		final NotificationTable notificationTable =
				new NotificationTable(database, geohashNotificationTable, campaignTable);
		final SegmentationPropertyTable configTable = new SegmentationPropertyTable(database);
		final TimespanTable tagTable = new TimespanTable(database);
		final CampaignTable settingsTable = new CampaignTable(database, configTable, tagTable);
		final CooldownGroupTable namedValueTable = new CooldownGroupTable(database);

		boolean partialUpdate = regionUpdate.isActive();
		if (!partialUpdate) {
			// the geohashes in the update replace the stored ones with the same value
			for (int i = 0; i < regionUpdate.itemsLength(); i++) {
				// Matches on the item label, which is the value column; rows removed here are
				// inserted again with new ids by collectUrls.
				geohashTable.database.execSQL("DELETE FROM geohash WHERE value=?",
						new String[]{regionUpdate.getItem(i).getLabel()});
			}
			// Drops every notification that has no row in geohash_notification.
			notificationTable.database.execSQL("DELETE FROM notification WHERE id NOT IN " +
					"(SELECT notificationid FROM geohash_notification)");

			settingsTable.deleteOrphans();
		} else {
			Map<Long, String> knownSettings = new HashMap<Long, String>();

			final int settingsCount = regionUpdate.settingsLength();
			for (int i = 0; i < settingsCount; i++) {
				final Settings2 setting = regionUpdate.getSettings(i);
				final long id = setting.getId();
				final String name = setting.getName();
				knownSettings.put(id, name);
			}

			List<String[]> campaignsToRemove = new ArrayList<String[]>();

			final int geohashesCount = regionUpdate.itemsLength();
			for (int i = 0; i < geohashesCount; i++) {
				final Item geohash = regionUpdate.getItem(i);
				final int campaignCount = geohash.headersLength();

				// Each campaign whose id equals an update setting id yields a pair of that
				// setting's name and the campaign name. For settings {7: "A"} and a campaign with
				// id 7 named "c1", the pair is {"A", "c1"}. Campaigns with no matching setting id
				// are skipped.
				for (int j = 0; j < campaignCount; j++) {
					final Campaign campaign = geohash.getHeader(j);

					long settingId = campaign.getId();
					String campaignId = campaign.getName();
					String settingName = knownSettings.get(settingId);
					if (settingName != null) {
						campaignsToRemove.add(new String[]{settingName, campaignId});
					}
				}
			}

			notificationTable.deleteCampaignGeofences(campaignsToRemove.toArray(new String[0][]));
		}

		syncCampaigns(regionUpdate, notificationTable, settingsTable);
		insertNamedValues(regionUpdate, namedValueTable);
		// mapSettingIds runs as an argument before collectUrls starts, so every setting row exists
		// and its row id is known when notifications are inserted. partialUpdate decides whether
		// geohashes go through findOrInsert.
		final Set<String> notificationIds = collectUrls(
				regionUpdate, geohashTable, notificationTable, partialUpdate, mapSettingIds(
						regionUpdate, settingsTable));

		final RegionState regionState = new RegionState(notificationIds);

		return regionState;
		} finally {
			// endTransaction runs on every path, including when an exception is thrown above.
			databaseHelper.endTransaction();
		}
	}

	private static Set<String> collectUrls(
			Root regionUpdate,
			GeohashTable geohashTable,
			NotificationTable notificationTable,
			boolean useFindOrInsert,
			Map<Long, Long> settingIds) {

		// One buffer object of each type is created here and passed to every accessor call in the
		// loops below.
		Campaign campaignBuffer = new Campaign();
		Item geohashBuffer = new Item();
		Counters conditionCountersBuffer = new Counters();
		Tag tagConditionBuffer = new Tag();
		Coordinate locationBuffer = new Coordinate();

		final Set<String> notificationIds = new HashSet<String>();

		final int geohashesCount = regionUpdate.itemsLength();
		for (int i = 0; i < geohashesCount; i++) {
			final Item geohash = regionUpdate.getItem(geohashBuffer, i);

			// When the update is not active, the matching rows were deleted in sync, so a plain
			// insert is used; otherwise an existing row with the same value keeps its id.
			final long geohashId = useFindOrInsert ? geohashTable.findOrInsert(geohash) : geohashTable.insert(geohash);

			final int campaignCount = geohash.headersLength();
			for (int j = 0; j < campaignCount; j++) {
				final Campaign campaign = geohash.getHeader(campaignBuffer, j);
				// This is null when the update holds no setting with this campaign's id, and that
				// null is passed on to the notification insert.
				final Long settingId = settingIds.get(campaign.getId());

				notificationTable.insert(
						campaign, settingId, geohashId, locationBuffer, conditionCountersBuffer, tagConditionBuffer);

				// Campaigns without a name are stored but not returned; the set collapses names
				// that repeat across geohashes.
				if (campaign.getName() != null) {
					notificationIds.add(campaign.getName());
				}
			}
		}

		return notificationIds;
	}

	private static Map<Long, Long> mapSettingIds(Root regionUpdate, CampaignTable settingsTable) {
		Config settingBuffer = new Config();
		Settings2 settingsBuffer2 = new Settings2();

		// Maps each setting id from the update to the row id the insert returned; if an id
		// repeats, the last row id wins.
		final Map<Long, Long> settingIds = new HashMap<Long, Long>(regionUpdate.settingsLength());

		for (int i = 0; i < regionUpdate.settingsLength(); i++) {
			final Settings2 setting = regionUpdate.getSettings(settingsBuffer2, i);
			final long settingRowId = settingsTable.insert(setting, settingBuffer);
			settingIds.put(setting.getId(), settingRowId);
		}

		return settingIds;
	}

	private static void insertNamedValues(Root regionUpdate, CooldownGroupTable namedValueTable) {
		NamedValue namedValueBuffer = new NamedValue();

		if (regionUpdate.namedValuesLength() > 0) {
			String[] namedValuesToRemove = new String[regionUpdate.namedValuesLength()];

			for (int i = 0; i < regionUpdate.namedValuesLength(); i++) {
				final NamedValue namedValue = regionUpdate.getNamedValue(namedValueBuffer, i);
				namedValuesToRemove[i] = namedValue.getName();
			}

			// Deleting every incoming name first and then inserting replaces by name: for names
			// "g1" and "g2", both old rows are removed before the two new rows are added.
			namedValueTable.deleteByIds(namedValuesToRemove);

			for (int i = 0; i < regionUpdate.namedValuesLength(); i++) {
				final NamedValue namedValue = regionUpdate.getNamedValue(namedValueBuffer, i);

				// Parameter 1 is the name and parameter 2 the value; the compiled statement is
				// reused for each row.
				namedValueTable.insertStatement.bindString(1, namedValue.getName());
				namedValueTable.insertStatement.bindLong(2, namedValue.getValue());
				namedValueTable.insertStatement.execute();
			}
		}
	}

	/**
	 * Deletes the geofences of campaigns listed as removed, matched by setting name and campaign
	 * id, then always deletes the campaigns no notification references.
	 */
	private static void syncCampaigns(
			Root regionUpdate,
			NotificationTable notificationTable,
			CampaignTable settingsTable) {

		if (regionUpdate.pairsLength() > 0) {
			String[][] campaignsToRemove = new String[regionUpdate.pairsLength()][2];

			for (int i = 0; i < campaignsToRemove.length; i++) {
				final StringPair campaignToRemove = regionUpdate.getPair(i);
				campaignsToRemove[i][0] = campaignToRemove.getKey();
				campaignsToRemove[i][1] = campaignToRemove.getValue();
			}

			notificationTable.deleteCampaignGeofences(campaignsToRemove);
		}

		// Runs even when the update lists no pairs, and even after the non-active branch of sync
		// already called it, so orphans left by the geofence deletions above are removed too.
		settingsTable.deleteOrphans();
	}
}
