package com.vm.android.clockwork;

import com.vm.android.clockwork2.BuildConfig;

/**
 * Keys of the older version's preferences. They live in the default preferences file, the one
 * the settings screen and both wallpapers use.
 */
public final class PreferenceKeys {
	public static final String PREFS_FILE = BuildConfig.APPLICATION_ID + "_preferences";
	public static final String CLOCK_KEY = "clock_settings";
	public static final String SPEED_1 = "speed_1";
	public static final String SPEED_2 = "speed_2";
	public static final String SPEED_3 = "speed_3";
	public static final String SPEED_4 = "speed_4";
	public static final String SPEED_5 = "speed_5";

	private PreferenceKeys() {
	}
}
