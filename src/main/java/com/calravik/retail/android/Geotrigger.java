/*
 * Carries one fired geotrigger as an immutable Parcelable, with the same identifiers, region and
 * geofence details as FilterableNotification. It has a name where that class has a message, and it
 * has no handler type, icon, colour or Notification. Equality and hashing rest only on the id,
 * match id and internal id, so copies rebuilt from a Parcel match their originals.
 */
package com.calravik.retail.android;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A geotrigger that fired: a campaign without a visible notification, handed to the app's
 * geotrigger receiver.
 */
public final class Geotrigger implements Parcelable {
    private final String id;
    private final String matchId;
    private final String campaignId;
    private final String regionId;
    private final String name;
    private final String data;
    private final double geofenceLatitude;
    private final double geofenceLongitude;
    private final int matchRange;
    private final String regionType;
    private final String trigger;
    private final int dwellingMinutes;
    private final int internalId;

    /**
     * Stores the values as given, with no checks. The argument order is also the order the parcel
     * is read in, so a new field must be added at the same place here, in writeToParcel and in
     * createFromParcel.
     */
    public Geotrigger(String id, String matchId, String campaignId, String regionId, String name, String data,
                      double geofenceLatitude, double geofenceLongitude, int matchRange, String regionType,
                      String trigger, int dwellingMinutes, int internalId) {
        this.id = id;
        this.matchId = matchId;
        this.campaignId = campaignId;
        this.regionId = regionId;
        this.name = name;
        this.data = data;
        this.geofenceLatitude = geofenceLatitude;
        this.geofenceLongitude = geofenceLongitude;
        this.matchRange = matchRange;
        this.regionType = regionType;
        this.trigger = trigger;
        this.dwellingMinutes = dwellingMinutes;
        this.internalId = internalId;
    }

    public String getId() {
        return id;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    public double getGeofenceLatitude() {
        return geofenceLatitude;
    }

    public double getGeofenceLongitude() {
        return geofenceLongitude;
    }

    public int getMatchRange() {
        return matchRange;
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

    public int getInternalId() {
        return internalId;
    }

    /**
     * Equal when id, match id and internal id are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Geotrigger)) return false;
        Geotrigger that = (Geotrigger) o;
        // Compares null ids through String.valueOf without throwing, and compares the internal id
        // as an int. Name, data, coordinates and trigger details do not affect equality.
        return internalId == that.internalId && String.valueOf(id).equals(String.valueOf(that.id))
                && String.valueOf(matchId).equals(String.valueOf(that.matchId));
    }

    @Override
    public int hashCode() {
        // Built from the match id and internal id so that equal objects hash alike. For example,
        // match id "b" (hash 98) with internal id 1 gives 31 * 98 + 1 = 3039.
        return 31 * String.valueOf(matchId).hashCode() + internalId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match createFromParcel: six strings, two doubles, the match range,
        // two strings, then dwelling minutes and the internal id.
        out.writeString(id);
        out.writeString(matchId);
        out.writeString(campaignId);
        out.writeString(regionId);
        out.writeString(name);
        out.writeString(data);
        out.writeDouble(geofenceLatitude);
        out.writeDouble(geofenceLongitude);
        out.writeInt(matchRange);
        out.writeString(regionType);
        out.writeString(trigger);
        out.writeInt(dwellingMinutes);
        out.writeInt(internalId);
    }

    public static final Creator<Geotrigger> CREATOR = new Creator<Geotrigger>() {
        @Override
        public Geotrigger createFromParcel(Parcel in) {
            // The reads run left to right in the same order as the writes above. No class loader
            // is needed because every field is a string or a primitive.
            return new Geotrigger(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readDouble(), in.readDouble(), in.readInt(), in.readString(), in.readString(),
                    in.readInt(), in.readInt());
        }

        @Override
        public Geotrigger[] newArray(int size) {
            return new Geotrigger[size];
        }
    };
}
