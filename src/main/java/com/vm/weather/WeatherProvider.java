package com.vm.weather;

import com.vm.location.GeoLocation;
import com.vm.weather.model.LocationWeather;

/**
 * Fetches the weather of a place, now and then again each period.
 */
public interface WeatherProvider {

    /**
     * Receives the weather on the provider's thread.
     */
    interface Listener {
        void onWeatherRetrieved(LocationWeather weather);
    }

    void startUpdates(GeoLocation location, Listener listener);

    void stopUpdates();
}
