package com.vm.weather.model;

import java.util.List;

/**
 * The forecast of one day, as the weather at several times of that day.
 */
public class DateForecast {

    private final List<WeatherData> hourly;

    public DateForecast(List<WeatherData> hourly) {
        this.hourly = hourly;
    }

    /**
     * @return the mean temperature, pressure and humidity of the day, with its most frequent kind
     * of weather (the earliest of equally frequent ones).
     */
    public WeatherData getDayMean() {
        int temperature = 0;
        int pressure = 0;
        int humidity = 0;
        int[] counts = new int[WeatherStateExt.values().length];
        WeatherStateExt state = null;
        for (WeatherData data : hourly) {
            temperature += data.getTemperature();
            pressure += data.getPressure();
            humidity += data.getHumidity();
            int count = ++counts[data.getWeatherStateExt().ordinal()];
            if (state == null || count > counts[state.ordinal()]) {
                state = data.getWeatherStateExt();
            }
        }
        float n = hourly.size();
        return new WeatherData(Math.round(temperature / n), Math.round(pressure / n), Math.round(humidity / n), state);
    }
}
