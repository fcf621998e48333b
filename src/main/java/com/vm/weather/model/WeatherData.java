package com.vm.weather.model;

/**
 * The weather at one time: temperature in degrees Celsius, pressure in pascals, humidity in
 * percent and the kind of weather.
 */
public class WeatherData {

    private final int temperature;
    private final int pressure;
    private final int humidity;
    private final WeatherStateExt weatherStateExt;

    public WeatherData(int temperature, int pressure, int humidity, WeatherStateExt weatherStateExt) {
        this.temperature = temperature;
        this.pressure = pressure;
        this.humidity = humidity;
        this.weatherStateExt = weatherStateExt;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getPressure() {
        return pressure;
    }

    public int getHumidity() {
        return humidity;
    }

    public WeatherStateExt getWeatherStateExt() {
        return weatherStateExt;
    }
}
