/*
 * Abstract weather wallpaper that keeps theme, clock, speed, scroll and weather settings and
 * pushes them onto a ClockworkStage. Each setting is created lazily from the JSON factory when
 * none was given. Public setters store the value and apply it only once createStage has assigned
 * the stage. Purchase state gates features: without the full purchase, only the clock at index 1
 * is shown, the lite rotation is forced and scrolling stays off. Weather settings start or stop
 * retrieval, and onWeatherRetrieved caches the result and shows it on the stage or through the
 * showWeather hook that subclasses override.
 */
package com.garlavan.clockwork;

import com.badlogic.gdx.utils.viewport.Viewport;
import com.garlavan.clockwork.settings.ClockworkSpeedSettings;
import com.vm.clock.ClocksSettings;
import com.vm.common.Log;
import com.vm.libgdx.GdxWallpaperStage;
import com.vm.libgdx.weather.GdxWeatherWallpaper;
import com.vm.libgdx.weather.settings.WeatherSettings;
import com.vm.settings.SwitchSetting;
import com.vm.settings.ThemeSettings;
import com.vm.weather.model.LocationWeather;

public abstract class Clockwork extends GdxWeatherWallpaper implements ClockworkConst {

    private static final String TAG = Clockwork.class.getSimpleName();

    /**
     * Assigned only in createStage; every apply method dereferences it, so applying before the
     * stage exists would fail, which is why the public setters check it for null.
     */
    private ClockworkStage stage;
    private ThemeSettings themeSettings;
    private ClocksSettings clocksSettings;
    private ClockworkSpeedSettings speedSettings;
    private SwitchSetting scrollSetting;
    private WeatherSettings weatherSettings;
    /**
     * Last weather delivered to onWeatherRetrieved; null until the first retrieval, which
     * isWeatherAvailable reports.
     */
    private LocationWeather currentWeather;

    /**
     * @return original stage width.
     */
    @Override
    protected float getPrototypeWidth() {
        return ORIGINAL_WIDTH;
    }

    /**
     * @return original stage height.
     */
    @Override
    protected float getPrototypeHeight() {
        return ORIGINAL_HEIGHT;
    }

    @Override
    protected float getScale() {
        // Half scale, matching WIDTH and HEIGHT being half of the ORIGINAL sizes in
        // ClockworkConst.
        return SCALE;
    }

    @Override
    protected GdxWallpaperStage createStage(Viewport viewport) {
        // Kept in a field so the apply methods can call stage methods; the subclass chooses the
        // concrete stage through createClockworkStage.
        stage = createClockworkStage(viewport);
        return stage;
    }

    @Override
    protected boolean setPurchasedState(boolean fullPurchased) {
        boolean changed = super.setPurchasedState(fullPurchased);
        // Logs and calls onPurchasedStateChanged only when super reports an actual change; the
        // same flag is returned to the caller.
        if (changed) {
            Log.i(TAG, "purchased state changed: " + fullPurchased);
            onPurchasedStateChanged();
        }
        return changed;
    }

    @Override
    protected void applyPurchasedState() {
        // Full mode applies clock, speed and scroll settings. Lite mode applies clocks, which are
        // cut down to the single lite clock, and forces the lite rotation.
        // super.applyPurchasedState runs last in both cases.
        if (isFullPurchased()) {
            applyClocksSettings();
            applySpeedSettings();
            applyScrollSettings();
        } else {
            applyClocksSettings();
            stage.rotateLite();
        }
        super.applyPurchasedState();
    }

    private boolean isFullPurchased() {
        // The full purchase is read from the weather purchase flag, so the two always agree.
        return isWeatherPurchased();
    }

    @Override
    protected boolean isShowWeather() {
        return getWeatherSettings().isShowWeather();
    }

    /**
     * Set theme settings.
     *
     * @param settings theme settings.
     */
    public void setThemeSettings(ThemeSettings settings) {
        themeSettings = settings;
        // Without a stage the value is only stored and waits for a later apply call.
        if (stage != null) {
            applyClocksSettings();
        }
    }

    /**
     * @return theme settings.
     */
    protected ThemeSettings getThemeSettings() {
        if (themeSettings == null) {
            // Lazy default built from the JSON factory, so callers never get null.
            themeSettings = new ThemeSettings(getJsonFactory());
        }
        return themeSettings;
    }

    /**
     * Set clocks settings.
     *
     * @param settings clocks settings.
     */
    public void setClocksSettings(ClocksSettings settings) {
        clocksSettings = settings;
        if (stage != null) {
            applyClocksSettings();
        }
    }

    /**
     * @return clocks settings.
     */
    protected ClocksSettings getClocksSettings() {
        if (clocksSettings == null) {
            clocksSettings = new ClocksSettings(getJsonFactory());
        }
        return clocksSettings;
    }

    private void applyClocksSettings() {
        ClocksSettings clocksSettings = getClocksSettings();
        if (!isFullPurchased()) {
            // Lite mode shows only the clock at index 1, from a copy so the stored settings still
            // apply once purchased. The stage must already exist, because it is dereferenced here.
            clocksSettings = new ClocksSettings(getJsonFactory(), clocksSettings.toStringValue());
            clocksSettings.getSetting(0).setVisible(false);
            clocksSettings.getSetting(1).setVisible(true);
            clocksSettings.getSetting(2).setVisible(false);
        }
        // The current theme travels with the clocks, so a theme change is applied through this
        // same method.
        stage.setClocksSettings(clocksSettings, getThemeSettings().getTheme());
    }

    /**
     * Set speed settings.
     *
     * @param settings speed settings.
     */
    public void setSpeedSettings(ClockworkSpeedSettings settings) {
        speedSettings = settings;
        if (stage != null) {
            applySpeedSettings();
        }
    }

    /**
     * @return speed settings.
     */
    protected ClockworkSpeedSettings getSpeedSettings() {
        if (speedSettings == null) {
            speedSettings = new ClockworkSpeedSettings(getJsonFactory());
        }
        return speedSettings;
    }

    private void applySpeedSettings() {
        // Lite mode keeps the lite rotation whatever the settings say.
        if (isFullPurchased()) {
            // Full mode passes the stored or default speed settings to the stage.
            stage.setSpeedSettings(getSpeedSettings());
        } else {
            stage.rotateLite();
        }
    }

    /**
     * Set scroll settings.
     *
     * @param settings scroll settings.
     */
    public void setScrollSettings(SwitchSetting settings) {
        scrollSetting = settings;
        if (stage != null) {
            applyScrollSettings();
        }
    }

    private void applyScrollSettings() {
        // Unlike the other settings this has no getter, so the default (switched off) is created
        // here on first apply.
        if (scrollSetting == null) {
            scrollSetting = new SwitchSetting(getJsonFactory(), false);
        }
        // Lite mode does not scroll.
        setScroll(isFullPurchased() && scrollSetting.isSwitchedOn());
    }

    /**
     * @return weather settings.
     */
    protected WeatherSettings getWeatherSettings() {
        if (weatherSettings == null) {
            weatherSettings = new WeatherSettings(getJsonFactory());
        }
        return weatherSettings;
    }

    /**
     * Set weather settings.
     *
     * @param settings weather settings.
     */
    public void setWeatherSettings(WeatherSettings settings) {
        weatherSettings = settings;
        if (stage != null) {
            applyWeatherSettings();
        }
    }

    @Override
    protected void applyWeatherSettings() {
        // Read through the getter so a default exists even if no settings were set.
        WeatherSettings weatherSettings = getWeatherSettings();
        stage.applyWeatherSettings(weatherSettings);
        // Three cases: weather shown, so show any cached weather on the stage and keep retrieving;
        // weather hidden but isWeatherNeeded is true, so feed the cached weather to the
        // showWeather hook and keep retrieving; neither, so stop retrieval and hide the widgets.
        if (weatherSettings.isShowWeather()) {
            if (currentWeather != null) {
                showCurrentWeather();
            }
            startRetrieveWeather();
        } else {
            // Lets a subclass keep receiving weather while the weather widgets are off.
            if (isWeatherNeeded()) {
                if (currentWeather != null) {
                    showWeather(currentWeather);
                }
                startRetrieveWeather();
            } else {
                stopRetrieveWeather();
                stage.hideWeatherWidgets();
            }
        }
    }

    @Override
    public void onWeatherRetrieved(LocationWeather weather) {
        // Cached first so applyWeatherSettings can show it again later without a new retrieval.
        currentWeather = weather;
        if (weatherSettings.isShowWeather()) {
            showCurrentWeather();
        } else {
            if (isWeatherNeeded()) {
                showWeather(currentWeather);
            }
        }
    }

    private void showCurrentWeather() {
        stage.showWeather(currentWeather);
    }

    /**
     * Called from createStage; each variant returns its own stage type.
     */
    abstract ClockworkStage createClockworkStage(Viewport viewport);

    boolean isWeatherAvailable() {
        return currentWeather != null;
    }

    LocationWeather getWeather() {
        return currentWeather;
    }

    boolean isWeatherNeeded() {
        // With the default false, only visible weather keeps retrieval running.
        return false;
    }

    void showWeather(LocationWeather weather) {
        // Nothing to show by default; subclasses that need weather override this.
    }
}
