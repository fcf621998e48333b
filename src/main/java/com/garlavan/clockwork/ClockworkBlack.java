/*
 * Black variant of Clockwork with a black stage and a barometer switch. When the switch is on,
 * isWeatherNeeded keeps weather retrieval running even with the weather widgets hidden, and each
 * retrieval shows the pressure on the barometer. setRefPressure sets the reference pressure at
 * once from cached weather, or raises a flag so the next onWeatherRetrieved sets it.
 */
package com.garlavan.clockwork;

import com.badlogic.gdx.utils.viewport.Viewport;
import com.vm.libgdx.weather.settings.WeatherSettings;
import com.vm.settings.SwitchSetting;
import com.vm.weather.model.LocationWeather;

public abstract class ClockworkBlack extends Clockwork {

    /**
     * Pending request from setRefPressure, consumed by the next retrieval.
     */
    private boolean setRefPressure = false;
    private SwitchSetting barometerSettings;

    @Override
    ClockworkStage createClockworkStage(Viewport viewport) {
        return new ClockworkStageBlack(viewport);
    }

    private ClockworkStageBlack getBlackStage() {
        return (ClockworkStageBlack) getStage();
    }

    @Override
    public void onWeatherRetrieved(LocationWeather weather) {
        super.onWeatherRetrieved(weather);
        // Runs after super has cached the weather; the flag is cleared so the reference is set
        // only once per request.
        if (setRefPressure) {
            getBlackStage().getBarometer().setRefPressure(weather.getCurrentCondition().getPressure());
            setRefPressure = false;
        }
    }


    @Override
    boolean isWeatherNeeded() {
        return getBarometerSettings().isSwitchedOn();
    }

    @Override
    void showWeather(LocationWeather weather) {
        showPressure(weather);
    }

    private void showPressure(LocationWeather weather) {
        getBlackStage().showBarometer(weather);
    }

    protected void setRefPressure() {
        if (isWeatherAvailable()) {
            getBlackStage().getBarometer().setRefPressure(getWeather().getCurrentCondition().getPressure());
        } else {
            setRefPressure = true;
        }
    }

    public void setBarometerSettings(SwitchSetting settings) {
        this.barometerSettings = settings;
        if (getStage() != null) {
            applyWeatherSettings();
        }
    }

    public SwitchSetting getBarometerSettings() {
        if (barometerSettings == null) {
            barometerSettings = new SwitchSetting(getJsonFactory(), false);
        }
        return barometerSettings;
    }

    /**
     * The barometer field is stored without applying, so the super setter applies weather settings
     * only once, with both values in place.
     */
    public void setWeatherWidgetsSettings(WeatherSettings weatherSettings, SwitchSetting barometerSettings) {
        this.barometerSettings = barometerSettings;
        super.setWeatherSettings(weatherSettings);
    }
}
