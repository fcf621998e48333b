package com.vm.weather.model;

/**
 * How a temperature in degrees Celsius is shown.
 */
public enum TemperatureScale {
    Celsius, Fahrenheit;

    public String getDisplayValue(int celsius) {
        int value = this == Celsius ? celsius : Math.round(celsius * 9 / 5f + 32);
        return value + "\u00B0" + name().charAt(0);
    }
}
