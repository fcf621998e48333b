package com.vm.astronomy;

import com.vm.location.GeoLocation;
import com.vm.time.ICalendar;

/**
 * Position of the sun (the low-precision formulas of the Astronomical Almanac, good to about a
 * hundredth of a degree over 1950-2050).
 */
public class AstronomyUtil {

    /**
     * Altitude of the sun's centre at sunrise and sunset: its radius and the refraction.
     */
    private static final double HORIZON_ALTITUDE = -0.833;

    /**
     * @return true when the sun is above the horizon at the place at the given time.
     */
    public static boolean isDay(GeoLocation location, ICalendar time) {
        return getSunAltitude(location, time.getTimeInMillis()) > HORIZON_ALTITUDE;
    }

    /**
     * @return the altitude of the sun's centre above the horizon, in degrees.
     */
    static double getSunAltitude(GeoLocation location, long timeMillis) {
        double n = timeMillis / 86400000.0 - 10957.5; // days since J2000.0
        double meanLongitude = 280.460 + 0.9856474 * n;
        double g = Math.toRadians(357.528 + 0.9856003 * n); // mean anomaly
        double lambda = Math.toRadians(meanLongitude + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
        double epsilon = Math.toRadians(23.439 - 0.0000004 * n);
        double rightAscension = Math.atan2(Math.cos(epsilon) * Math.sin(lambda), Math.cos(lambda));
        double declination = Math.asin(Math.sin(epsilon) * Math.sin(lambda));
        double siderealDegrees = 280.46061837 + 360.98564736629 * n;
        double hourAngle = Math.toRadians(siderealDegrees + location.getLongitude()) - rightAscension;
        double latitude = Math.toRadians(location.getLatitude());
        return Math.toDegrees(Math.asin(Math.sin(latitude) * Math.sin(declination)
                + Math.cos(latitude) * Math.cos(declination) * Math.cos(hourAngle)));
    }
}
