package com.vm.location;

import com.vm.time.ICalendar;
import com.vm.time.ICalendarFactory;

/**
 * Time at a place.
 */
public class GeoLocationUtil {

    /**
     * @return the current time in the place's time: its own UTC offset when known, else the
     * offset of its longitude's time zone (15 degrees an hour).
     */
    public static ICalendar getCurrentTime(GeoLocation location, ICalendarFactory factory) {
        int offset = location instanceof ZonedGeoLocation
                ? ((ZonedGeoLocation) location).getUtcOffsetMinutes()
                : (int) Math.round(location.getLongitude() / 15) * 60;
        return factory.create(System.currentTimeMillis(), offset);
    }
}
