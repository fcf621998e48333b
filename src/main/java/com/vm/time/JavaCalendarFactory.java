/*
 * Builds ICalendar objects on java.util.Calendar, each fixed to a constant UTC offset, from one
 * shared stateless factory.
 */
package com.vm.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Calendars on java.util.Calendar.
 */
public class JavaCalendarFactory implements ICalendarFactory {

    private static final JavaCalendarFactory INSTANCE = new JavaCalendarFactory();

    public static JavaCalendarFactory get() {
        return INSTANCE;
    }

    @Override
    public ICalendar create(long timeMillis, int utcOffsetMinutes) {
        // The offset is fixed, with no daylight saving: -210 minutes gives a raw offset of
        // -12600000 ms and the id "UTC-210".
        TimeZone zone = new SimpleTimeZone(utcOffsetMinutes * 60000, "UTC" + utcOffsetMinutes);
        Calendar calendar = Calendar.getInstance(zone);
        calendar.setTimeInMillis(timeMillis);
        return new JavaCalendar(calendar);
    }

    private static class JavaCalendar implements ICalendar {

        private final Calendar calendar;

        JavaCalendar(Calendar calendar) {
            this.calendar = calendar;
        }

        @Override
        public void addDays(int days) {
            // Calendar.add carries into the month and year, so adding 1 to the last day of a month
            // gives the first day of the next.
            calendar.add(Calendar.DAY_OF_MONTH, days);
        }

        @Override
        public String format(String pattern) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // Without this the formatter would use the device's zone rather than the place's
            // offset; the default locale still decides names and digits.
            format.setTimeZone(calendar.getTimeZone());
            return format.format(calendar.getTime());
        }

        @Override
        public long getTimeInMillis() {
            return calendar.getTimeInMillis();
        }
    }
}
