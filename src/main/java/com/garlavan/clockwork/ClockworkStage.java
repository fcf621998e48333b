package com.garlavan.clockwork;

import com.badlogic.gdx.utils.viewport.Viewport;
import com.garlavan.clockwork.settings.ClockworkSpeedSettings;
import com.vm.clock.ClocksSettings;
import com.vm.libgdx.GdxWallpaperStage;
import com.vm.libgdx.weather.settings.WeatherSettings;
import com.vm.weather.model.LocationWeather;

/**
 * The clockwork scene: turning gear groups, clocks and weather widgets.
 */
public abstract class ClockworkStage extends GdxWallpaperStage {

    public ClockworkStage(Viewport viewport) {
        super(viewport);
    }

    /**
     * Shows each clock as its settings say, in the theme's images.
     */
    abstract void setClocksSettings(ClocksSettings settings, int theme);

    /**
     * Turns each gear group at its speed.
     */
    abstract void setSpeedSettings(ClockworkSpeedSettings settings);

    /**
     * Takes the scales that weather is shown in.
     */
    abstract void applyWeatherSettings(WeatherSettings settings);

    /**
     * Shows the weather widgets with this weather.
     */
    abstract void showWeather(LocationWeather weather);

    abstract void hideWeatherWidgets();

    /**
     * Turns the gears as the lite version does: every group at the default speed.
     */
    abstract void rotateLite();
}
