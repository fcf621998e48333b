package com.vm.android.wallpaper;

/**
 * Keys of the wallpaper switches. PARALLAX is the scroll switch that the settings screen and
 * ClockworkAndroid name by the scroll_setting_key string; RELOAD is the performance switch.
 */
public final class PreferenceKeys {
    public static final String PARALLAX = "scroll_settings";
    public static final String RELOAD = "performance_settings";

    private PreferenceKeys() {
    }
}
