package com.vm.weather.model;

import com.vm.location.GeoLocation;
import com.vm.time.ICalendar;

import java.util.Map;

/**
 * The weather of a place: its current condition and the forecast of the coming days.
 */
public class LocationWeather {

    /**
     * The date pattern the forecast days are keyed by.
     */
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    private final GeoLocation location;
    private final WeatherData currentCondition;
    private final Map<String, DateForecast> forecasts;

    /**
     * @param forecasts the forecast days by their date in the place's time, as DATE_PATTERN.
     */
    public LocationWeather(GeoLocation location, WeatherData currentCondition, Map<String, DateForecast> forecasts) {
        this.location = location;
        this.currentCondition = currentCondition;
        this.forecasts = forecasts;
    }

    public GeoLocation getLocation() {
        return location;
    }

    public WeatherData getCurrentCondition() {
        return currentCondition;
    }

    /**
     * @return the forecast of the date of the given time, or null when there is none.
     */
    public DateForecast getDateForecast(ICalendar time) {
        return forecasts.get(time.format(DATE_PATTERN));
    }
}
