package com.vm.location;

/**
 * A place with the offset of its time from UTC.
 */
public class ZonedGeoLocation extends GeoLocation {

    private final int utcOffsetMinutes;

    public ZonedGeoLocation(double latitude, double longitude, int utcOffsetMinutes) {
        super(latitude, longitude);
        this.utcOffsetMinutes = utcOffsetMinutes;
    }

    public int getUtcOffsetMinutes() {
        return utcOffsetMinutes;
    }
}
