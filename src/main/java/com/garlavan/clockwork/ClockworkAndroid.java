/*
 * Android wallpaper listener that binds the gold variant to SharedPreferences. The constructor
 * reads five preference keys from string resources, writes defaults for any missing key, registers
 * itself as the change listener and calls onSharedPreferenceChanged with a null key so every
 * setting is loaded. Each change parses the stored JSON string into a settings object and hands it
 * to the matching setter, which applies it once the stage exists. Weather uses a fused location
 * provider and a WorldWeatherOnline provider whose OnResumeScheduler is resumed in resume and
 * stopped in dispose.
 */
package com.garlavan.clockwork;

import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.garlavan.clockwork.settings.ClockworkSpeedSettings;
import com.vm.android.clockwork2.R;
import com.vm.android.location.FusedLocationProvider;
import com.vm.clock.ClocksSettings;
import com.vm.libgdx.json.GdxJsonValuesHolderFactory;
import com.vm.libgdx.task.OnResumeScheduler;
import com.vm.libgdx.weather.settings.WeatherSettings;
import com.vm.location.LocationProvider;
import com.vm.network.JavaHttpDataProviderFactory;
import com.vm.settings.SwitchSetting;
import com.vm.settings.ThemeSettings;
import com.vm.weather.WeatherProvider;
import com.vm.weather.WorldWeatherOnlineWeatherProvider;

public class ClockworkAndroid extends ClockworkGold implements AndroidWallpaperListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Keys come from resources in the constructor, so they are per-instance finals rather than
     * static constants.
     */
    private final String SETTINGS_KEY_THEME;
    private final String SETTINGS_KEY_CLOCKS;
    private final String SETTINGS_KEY_SPEED;
    private final String SETTINGS_KEY_WEATHER;
    private final String SETTINGS_KEY_SCROLL;
    private ClockworkWallpaper wallpaper;
    private Handler handler;
    /**
     * Created lazily by createWeatherProvider, so resume and dispose must allow it to be null.
     */
    private OnResumeScheduler scheduler;

    public ClockworkAndroid(ClockworkWallpaper wallpaper, Handler handler) {
        this.wallpaper = wallpaper;
        this.handler = handler;
        SETTINGS_KEY_THEME = wallpaper.getString(R.string.theme_settings_key);
        SETTINGS_KEY_CLOCKS = wallpaper.getString(R.string.clocks_settings_key);
        SETTINGS_KEY_SPEED = wallpaper.getString(com.vm.android.wallpaper.R.string.speed_settings_key);
        SETTINGS_KEY_WEATHER = wallpaper.getString(R.string.weather_settings_key);
        SETTINGS_KEY_SCROLL = wallpaper.getString(com.vm.android.R.string.scroll_setting_key);

        SharedPreferences prefs = getPreferences();
        // Defaults must be written before the first load so every getString below finds a stored
        // value.
        initDefaultPreferences(prefs);
        prefs.registerOnSharedPreferenceChangeListener(this);
        // A null key selects all five branches, loading every setting in one call.
        onSharedPreferenceChanged(prefs, null);
    }

    @Override
    protected LocationProvider createLocationProvider() {
        return new FusedLocationProvider(wallpaper);
    }

    @Override
    protected WeatherProvider createWeatherProvider() {
        if (scheduler == null) {
            // One scheduler is reused if the provider is created again, so resume and dispose
            // reach every task it holds.
            scheduler = new OnResumeScheduler();
        }
        return new WorldWeatherOnlineWeatherProvider(true, scheduler, GdxJsonValuesHolderFactory.get(), JavaHttpDataProviderFactory.get());
    }

    @Override
    public void dispose() {
        // Unregistering first stops preference callbacks from reaching a disposed wallpaper;
        // scheduled tasks are then stopped before super tears down the rest.
        getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        if (scheduler != null) {
            scheduler.stopAllTasks();
        }
        super.dispose();
    }

    @Override
    protected void requestLocation() {
        // The base request runs on the handler's thread instead of the calling thread; the
        // qualified super call skips this override.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ClockworkAndroid.super.requestLocation();
            }
        });
    }

    @Override
    public void resume() {
        super.resume();
        if (scheduler != null) {
            // The scheduler is resumed after the wallpaper itself has resumed.
            scheduler.onResume();
        }
    }

    @Override
    public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                             int xPixelOffset, int yPixelOffset) {
        // Only the horizontal fraction is used; vertical and pixel offsets are ignored.
        setXOffset(xOffset);
    }

    @Override
    public void previewStateChange(boolean isPreview) {
    }

    @Override
    public void iconDropped(int x, int y) {
    }

    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(wallpaper);
    }

    /**
     * Each missing key is written with its own synchronous commit. The scroll default follows
     * isFullVersion, so lite builds start with scrolling off.
     */
    protected void initDefaultPreferences(SharedPreferences prefs) {
        if (!prefs.contains(SETTINGS_KEY_THEME)) {
            prefs.edit().putString(SETTINGS_KEY_THEME, new ThemeSettings(getJsonFactory()).toStringValue()).commit();
        }
        if (!prefs.contains(SETTINGS_KEY_CLOCKS)) {
            prefs.edit().putString(SETTINGS_KEY_CLOCKS, new ClocksSettings(getJsonFactory()).toStringValue()).commit();
        }
        if (!prefs.contains(SETTINGS_KEY_SPEED)) {
            prefs.edit().putString(SETTINGS_KEY_SPEED, new ClockworkSpeedSettings(getJsonFactory()).toStringValue()).commit();
        }
        if (!prefs.contains(SETTINGS_KEY_WEATHER)) {
            prefs.edit().putString(SETTINGS_KEY_WEATHER, new WeatherSettings(getJsonFactory()).toStringValue()).commit();
        }
        if (!prefs.contains(SETTINGS_KEY_SCROLL)) {
            prefs.edit().putString(SETTINGS_KEY_SCROLL, new SwitchSetting(getJsonFactory(), wallpaper.isFullVersion()).toStringValue()).commit();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A key matches either when it equals the changed key or when the key is null, which means
        // reload everything.
        if (key == null || SETTINGS_KEY_THEME.equals(key)) {
            setThemeSettings(new ThemeSettings(getJsonFactory(), prefs.getString(SETTINGS_KEY_THEME, null)));
        }
        if (key == null || SETTINGS_KEY_CLOCKS.equals(key)) {
            setClocksSettings(new ClocksSettings(getJsonFactory(), prefs.getString(SETTINGS_KEY_CLOCKS, null)));
        }
        if (key == null || SETTINGS_KEY_SPEED.equals(key)) {
            setSpeedSettings(new ClockworkSpeedSettings(getJsonFactory(), prefs.getString(SETTINGS_KEY_SPEED, null)));
        }
        if (key == null || SETTINGS_KEY_WEATHER.equals(key)) {
            setWeatherSettings(new WeatherSettings(getJsonFactory(), prefs.getString(SETTINGS_KEY_WEATHER, null)));
        }
        if (key == null || SETTINGS_KEY_SCROLL.equals(key)) {
            // Scroll alone falls back to the explicit false value if the key is missing; the
            // others pass null to their settings constructors.
            setScrollSettings(new SwitchSetting(getJsonFactory(), prefs.getString(SETTINGS_KEY_SCROLL, SwitchSetting.getFalseValue(getJsonFactory()))));
        }
    }

    public void onNotLicensed() {
        // The stage may not exist yet, so clearing is skipped in that case.
        if (getStage() != null) {
            getStage().clear();
        }
    }
}
