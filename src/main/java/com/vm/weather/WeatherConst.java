package com.vm.weather;

/**
 * Constants of the weather views.
 */
public interface WeatherConst {
}
