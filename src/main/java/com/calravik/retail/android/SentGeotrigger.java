/*
 * Immutable record of one sent geotrigger that is passed around as a Parcel. The constructor fills
 * every field once. writeToParcel writes the fields in declaration order, and CREATOR reads them
 * back in that same order straight into the constructor, so the write and read sequences must stay
 * aligned field for field.
 */
package com.calravik.retail.android;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A geotrigger from the sent history, with the times it was sent and handled (-1 when not
 * handled).
 */
public final class SentGeotrigger implements Parcelable {
    private final String campaignId;
    private final String regionId;
    private final String matchId;
    private final String name;
    private final String data;
    private final double geofenceLatitude;
    private final double geofenceLongitude;
    private final int matchRange;
    private final String regionType;
    private final String trigger;
    private final int dwellingMinutes;
    /**
     * Stored exactly as given, with no conversion or check, so the -1 marker passes through the
     * parcel unchanged.
     */
    private final long dateSent;
    private final long dateOpened;

    public SentGeotrigger(String campaignId, String regionId, String matchId, String name, String data,
                          double geofenceLatitude, double geofenceLongitude, int matchRange, String regionType,
                          String trigger, int dwellingMinutes, long dateSent, long dateOpened) {
        this.campaignId = campaignId;
        this.regionId = regionId;
        this.matchId = matchId;
        this.name = name;
        this.data = data;
        this.geofenceLatitude = geofenceLatitude;
        this.geofenceLongitude = geofenceLongitude;
        this.matchRange = matchRange;
        this.regionType = regionType;
        this.trigger = trigger;
        this.dwellingMinutes = dwellingMinutes;
        this.dateSent = dateSent;
        this.dateOpened = dateOpened;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeString also accepts null, so an absent string field comes back as null after the
        // round trip.
        out.writeString(campaignId);
        out.writeString(regionId);
        out.writeString(matchId);
        out.writeString(name);
        out.writeString(data);
        out.writeDouble(geofenceLatitude);
        out.writeDouble(geofenceLongitude);
        out.writeInt(matchRange);
        out.writeString(regionType);
        out.writeString(trigger);
        out.writeInt(dwellingMinutes);
        out.writeLong(dateSent);
        out.writeLong(dateOpened);
    }

    public static final Creator<SentGeotrigger> CREATOR = new Creator<SentGeotrigger>() {
        @Override
        public SentGeotrigger createFromParcel(Parcel in) {
            // Java evaluates these arguments left to right, so each read takes the next value
            // written above: five strings, two doubles, an int, two strings, an int, then two
            // longs.
            return new SentGeotrigger(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readDouble(), in.readDouble(), in.readInt(), in.readString(), in.readString(),
                    in.readInt(), in.readLong(), in.readLong());
        }

        @Override
        public SentGeotrigger[] newArray(int size) {
            return new SentGeotrigger[size];
        }
    };
}
