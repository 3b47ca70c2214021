/*
 * Carries one notification the SDK is about to show, with its campaign, region and geofence
 * details, as a Parcelable that can travel inside an intent. NotificationFilterBroadcastReceiver
 * reads a list of these from the "notifications" extra, and its filter may attach its own
 * Notification through the one mutable field. The receiver then sends the list back to
 * PlotBroadcastHandler in a new intent. Equality and hashing use only the identifiers, so
 * attaching a notification changes neither.
 */
package com.calravik.retail.android;

import android.app.Notification;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notification the SDK is about to show. The app's {@link NotificationFilterBroadcastReceiver}
 * receives these and may replace the system notification with its own through
 * {@link #setNotification(Notification)}.
 */
public final class FilterableNotification implements Parcelable {
    private final String id;
    private final String matchId;
    private final String campaignId;
    private final String regionId;
    private final String message;
    private final String data;
    private final double geofenceLatitude;
    private final double geofenceLongitude;
    private final int matchRange;
    private final String handlerType;
    private final String regionType;
    private final String trigger;
    private final int dwellingMinutes;
    private final int internalId;
    private final int notificationSmallIcon;
    private final int notificationAccentColor;
    /**
     * The only field that is not final. It may be null, and writeParcelable and readParcelable
     * carry a null through the parcel unchanged.
     */
    private Notification notification;

    /**
     * Stores every argument as given, with no checks. The parameter order is also the order that
     * createFromParcel reads the parcel in, so a new field must go in the same place here, in
     * writeToParcel and in createFromParcel.
     */
    public FilterableNotification(String id, String matchId, String campaignId, String regionId, String message,
                                  String data, double geofenceLatitude, double geofenceLongitude, int matchRange,
                                  String handlerType, String regionType, String trigger, int dwellingMinutes,
                                  int internalId, int notificationSmallIcon, int notificationAccentColor,
                                  Notification notification) {
        this.id = id;
        this.matchId = matchId;
        this.campaignId = campaignId;
        this.regionId = regionId;
        this.message = message;
        this.data = data;
        this.geofenceLatitude = geofenceLatitude;
        this.geofenceLongitude = geofenceLongitude;
        this.matchRange = matchRange;
        this.handlerType = handlerType;
        this.regionType = regionType;
        this.trigger = trigger;
        this.dwellingMinutes = dwellingMinutes;
        this.internalId = internalId;
        this.notificationSmallIcon = notificationSmallIcon;
        this.notificationAccentColor = notificationAccentColor;
        this.notification = notification;
    }

    public String getId() {
        return id;
    }

    /**
     * Unique for each time the notification is sent.
     */
    public String getMatchId() {
        return matchId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    /**
     * NaN when the region has no coordinate.
     */
    public double getGeofenceLatitude() {
        return geofenceLatitude;
    }

    public double getGeofenceLongitude() {
        return geofenceLongitude;
    }

    public int getMatchRange() {
        return matchRange;
    }

    public String getHandlerType() {
        return handlerType;
    }

    public String getRegionType() {
        return regionType;
    }

    public String getTrigger() {
        return trigger;
    }

    public int getDwellingMinutes() {
        return dwellingMinutes;
    }

    /**
     * Row id of the notification in the SDK's database.
     */
    public int getInternalId() {
        return internalId;
    }

    public int getNotificationSmallIcon() {
        return notificationSmallIcon;
    }

    public int getNotificationAccentColor() {
        return notificationAccentColor;
    }

    /**
     * Null until the app sets one; the SDK then builds its own.
     */
    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    /**
     * Equal when id, match id and internal id are equal, so copies that went through a Parcel
     * compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FilterableNotification)) return false;
        FilterableNotification that = (FilterableNotification) o;
        // String.valueOf turns a null id or match id into text, so two nulls compare without a
        // NullPointerException. The attached notification and the remaining fields play no part in
        // equality.
        return internalId == that.internalId && String.valueOf(id).equals(String.valueOf(that.id))
                && String.valueOf(matchId).equals(String.valueOf(that.matchId));
    }

    @Override
    public int hashCode() {
        // Uses the match id and internal id, which equal objects always share, so the hash agrees
        // with equals. For example, match id "a" (hash 97) with internal id 3 gives 31 * 97 + 3 =
        // 3010.
        return 31 * String.valueOf(matchId).hashCode() + internalId;
    }

    @Override
    public String toString() {
        return "FilterableNotification{id='" + id + "', matchId='" + matchId + "', message='" + message
                + "', data='" + data + "', regionType='" + regionType + "', trigger='" + trigger + "'}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the fields in constructor order: six strings, the two coordinates as doubles, the
        // match range, three strings, then four ints. A read in any other order puts values into
        // the wrong fields.
        out.writeString(id);
        out.writeString(matchId);
        out.writeString(campaignId);
        out.writeString(regionId);
        out.writeString(message);
        out.writeString(data);
        out.writeDouble(geofenceLatitude);
        out.writeDouble(geofenceLongitude);
        out.writeInt(matchRange);
        out.writeString(handlerType);
        out.writeString(regionType);
        out.writeString(trigger);
        out.writeInt(dwellingMinutes);
        out.writeInt(internalId);
        out.writeInt(notificationSmallIcon);
        out.writeInt(notificationAccentColor);
        // writeParcelable records the notification's class name ahead of its contents, or a null
        // marker, and readParcelable needs this to rebuild it.
        out.writeParcelable(notification, flags);
    }

    public static final Creator<FilterableNotification> CREATOR = new Creator<FilterableNotification>() {
        @Override
        public FilterableNotification createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads follow constructor order.
            // Notification's class loader is passed because readParcelable loads the class by the
            // name that was written.
            return new FilterableNotification(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readDouble(), in.readDouble(), in.readInt(), in.readString(),
                    in.readString(), in.readString(), in.readInt(), in.readInt(), in.readInt(), in.readInt(),
                    (Notification) in.readParcelable(Notification.class.getClassLoader()));
        }

        @Override
        public FilterableNotification[] newArray(int size) {
            return new FilterableNotification[size];
        }
    };
}
