/*
 * Holds a latitude and longitude in degrees that never change after construction; ZonedGeoLocation
 * extends it with a known UTC offset.
 */
package com.vm.location;

/**
 * A place on the earth, in degrees.
 */
public class GeoLocation {

    private final double latitude;
    private final double longitude;

    public GeoLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
