package com.vm.time;

/**
 * Makes calendars.
 */
public interface ICalendarFactory {

    /**
     * @param timeMillis the moment in milliseconds since 1970-01-01 UTC.
     * @param utcOffsetMinutes the offset of the place's time from UTC.
     */
    ICalendar create(long timeMillis, int utcOffsetMinutes);
}
