/*
 * Wraps a time zone id, where the default's id stands for the device's current zone, looked up on
 * each getTimeZone call. Equality and hashing go by id alone, so two infos made from the same id
 * match, and toString gives the text shown for the zone.
 */
package com.vm.clock;

import java.util.TimeZone;

/**
 * A time zone to show, or the default: whatever zone the device is in.
 */
public class TimeZoneInfo {

    private static final String DEFAULT_ID = "";
    private static final TimeZoneInfo DEFAULT = new TimeZoneInfo(DEFAULT_ID);

    private final String id;

    public TimeZoneInfo(String id) {
        this.id = id;
    }

    public static TimeZoneInfo getDefault() {
        return DEFAULT;
    }

    public boolean isDefault() {
        return DEFAULT_ID.equals(id);
    }

    public String getId() {
        return id;
    }

    public TimeZone getTimeZone() {
        // TimeZone.getTimeZone gives GMT for an id it does not know.
        return isDefault() ? TimeZone.getDefault() : TimeZone.getTimeZone(id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TimeZoneInfo && id.equals(((TimeZoneInfo) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * @return the spinner text: the zone's offset and name.
     */
    @Override
    public String toString() {
        if (isDefault()) {
            return "Local time";
        }
        // The raw offset leaves out daylight saving; e.g. America/St_Johns at -12600000 ms gives
        // -210 minutes, written as GMT-03:30 America/St Johns.
        int minutes = getTimeZone().getRawOffset() / 60000;
        return String.format("GMT%c%02d:%02d %s", minutes < 0 ? '-' : '+', Math.abs(minutes) / 60,
                Math.abs(minutes) % 60, id.replace('_', ' '));
    }
}
