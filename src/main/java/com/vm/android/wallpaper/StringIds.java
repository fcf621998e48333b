/*
 * Gathers into constants the generated resource ids of the preferences name and of the scroll and
 * performance settings' keys, title and summaries; the private constructor keeps the class from
 * being instantiated.
 */
package com.vm.android.wallpaper;

/**
 * String resources the shared wallpaper classes look up.
 */
public final class StringIds {
    public static final int PREFERENCES_NAME = R.string.preferences_name;
    public static final int SCROLL_KEY = R.string.scroll_setting_key;
    public static final int SCROLL_SUMMARY = R.string.scroll_summary;
    public static final int PERFORMANCE_KEY = R.string.performance_settings_key;
    public static final int PERFORMANCE_TITLE = R.string.performance_title;
    public static final int PERFORMANCE_SUMMARY = R.string.performance_summary;

    private StringIds() {
    }
}
