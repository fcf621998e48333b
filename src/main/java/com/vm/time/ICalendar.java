package com.vm.time;

/**
 * A moment as seen in one place's time.
 */
public interface ICalendar {

    void addDays(int days);

    /**
     * @param pattern a java.text.SimpleDateFormat pattern.
     */
    String format(String pattern);

    /**
     * @return the moment in milliseconds since 1970-01-01 UTC.
     */
    long getTimeInMillis();
}
