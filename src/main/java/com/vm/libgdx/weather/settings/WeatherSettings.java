/*
 * Keeps the weather switch and the temperature and pressure scales in the JSON of Settings, under
 * three keys. Each scale is stored by its enum constant name. When read back, that name is matched
 * against every constant of its enum.
 */
package com.vm.libgdx.weather.settings;

import com.vm.json.JsonValuesHolderFactory;
import com.vm.settings.Settings;
import com.vm.weather.model.PressureScale;
import com.vm.weather.model.TemperatureScale;

/**
 * Whether the weather shows, and in which scales; hidden, Celsius and Torr by default.
 */
public class WeatherSettings extends Settings {

    /**
     * These keys name the stored JSON fields; changing one makes settings saved under the old key
     * read back as defaults.
     */
    private static final String SHOW_WEATHER = "show_weather";
    private static final String TEMPERATURE_SCALE = "temperature_scale";
    private static final String PRESSURE_SCALE = "pressure_scale";

    private boolean showWeather;
    private TemperatureScale temperatureScale;
    private PressureScale pressureScale;

    public WeatherSettings(JsonValuesHolderFactory jsonValuesHolderFactory) {
        super(jsonValuesHolderFactory);
    }

    public WeatherSettings(JsonValuesHolderFactory jsonValuesHolderFactory, String jsonStr) {
        super(jsonValuesHolderFactory, jsonStr);
    }

    @Override
    protected void onValuesHolderAssigned() {
        super.onValuesHolderAssigned();
        showWeather = getBooleanValue(SHOW_WEATHER, false);
        temperatureScale = TemperatureScale.Celsius;
        pressureScale = PressureScale.Torr;
        // A missing key gives null, which equals no name, and an unknown name matches no constant,
        // so both leave the default set just above. Renaming a constant makes values stored under
        // its old name fall back to that default.
        for (TemperatureScale scale : TemperatureScale.values()) {
            if (scale.name().equals(getStringValue(TEMPERATURE_SCALE, null))) {
                temperatureScale = scale;
            }
        }
        for (PressureScale scale : PressureScale.values()) {
            if (scale.name().equals(getStringValue(PRESSURE_SCALE, null))) {
                pressureScale = scale;
            }
        }
    }

    @Override
    protected void refreshJson() {
        super.refreshJson();
        setBooleanValue(SHOW_WEATHER, showWeather);
        // name() needs a non-null scale here, so setTemperatureScale must not be given null before
        // toStringValue is called.
        setStringValue(TEMPERATURE_SCALE, temperatureScale.name());
        setStringValue(PRESSURE_SCALE, pressureScale.name());
    }

    public boolean isShowWeather() {
        return showWeather;
    }

    public void setShowWeather(boolean showWeather) {
        this.showWeather = showWeather;
    }

    public TemperatureScale getTemperatureScale() {
        return temperatureScale;
    }

    public void setTemperatureScale(TemperatureScale temperatureScale) {
        this.temperatureScale = temperatureScale;
    }

    public PressureScale getPressureScale() {
        return pressureScale;
    }
}
