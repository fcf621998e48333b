/*
 * Base live wallpaper service that owns one Settings and one Renderer and hands the renderer to
 * the GL base class as its scene. A receiver for time and time-zone broadcasts calls back into
 * onTimeChanged, and restart refreshes the renderer's time before restarting. Preference changes
 * are pushed into the renderer as clock settings and five speed factors.
 */
package com.vm.android.clockwork;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;

import com.vm.android.clockwork.preference.ClockSettings;
import com.vm.android.wallpaper.Gles2WallpaperService;
import com.vm.android.wallpaper.WallpaperScene;

public abstract class ClockworkWallpaperService extends Gles2WallpaperService
		implements WallpaperCallbacks {
	@Override
	public final int getDesiredWidth() {
		return 1154;
	}

	@Override
	public final int getDesiredHeight() {
		return 959;
	}

	/**
	 * Creates the settings instance held by this service.
	 */
	protected abstract Settings createSettings();

	protected Renderer createRenderer() {
		return new Renderer(this);
	}

	@Override
	protected final void onEngineReset() {
		settings.reset();
	}

	@Override
	protected final WallpaperScene createScene() {
		return renderer;
	}

	@Override
	protected final void onSettingsChanged() {
		// Unregisters the previous receiver first, so repeated calls leave only one registered.
		if (timeChangeReceiver != null) {
			unregisterReceiver(timeChangeReceiver);
		}
		timeChangeReceiver = new TimeChangeReceiver(this);
		IntentFilter filters = new IntentFilter();
		filters.addAction(Intent.ACTION_TIME_CHANGED);
		filters.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		registerReceiver(timeChangeReceiver, filters);
	}

	@Override
	public final synchronized void restart() {
		renderer.updateTime();
		super.restart();
	}

	@Override
	public final void onTimeChanged() {
		renderer.updateTime();
	}

	/**
	 * These fields are initialised during construction in declaration order, so createSettings and
	 * createRenderer overrides run before any subclass field is set and must not depend on one.
	 */
	private Settings settings = createSettings();
	private Renderer renderer = createRenderer();
	private TimeChangeReceiver timeChangeReceiver;

	public final Settings getSettings() {
		return settings;
	}

	@Override
	public void onDestroy() {
		// Clean up.
		unregisterReceiver(timeChangeReceiver);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		super.onSharedPreferenceChanged(sharedPreferences, key);

		try {
			// A null key updates every value at once.
			if (key == null || PreferenceKeys.CLOCK_KEY.equals(key)) {
				renderer.setClockSettings(ClockSettings.parse(sharedPreferences
						.getString(PreferenceKeys.CLOCK_KEY, null)));
			}
			if (key == null || PreferenceKeys.SPEED_1.equals(key)) {
				// Stored speeds are scaled so that 100 becomes a factor of 2.0, 10 becomes 0.2 and
				// 190 becomes 3.8.
				renderer.setSpeed1(sharedPreferences.getInt(PreferenceKeys.SPEED_1, 100) * 2f / 100);
			}
			if (key == null || PreferenceKeys.SPEED_2.equals(key)) {
				renderer.setSpeed2(sharedPreferences.getInt(PreferenceKeys.SPEED_2, 100) * 2f / 100);
			}
			if (key == null || PreferenceKeys.SPEED_3.equals(key)) {
				renderer.setSpeed3(sharedPreferences.getInt(PreferenceKeys.SPEED_3, 100) * 2f / 100);
			}
			if (key == null || PreferenceKeys.SPEED_4.equals(key)) {
				renderer.setSpeed4(sharedPreferences.getInt(PreferenceKeys.SPEED_4, 100) * 2f / 100);
			}
			if (key == null || PreferenceKeys.SPEED_5.equals(key)) {
				renderer.setSpeed5(sharedPreferences.getInt(PreferenceKeys.SPEED_5, 100) * 2f / 100);
			}
		} catch (ClassCastException e) {
			// A value stored with the wrong type stops the remaining updates in this call, and the
			// error is only logged.
			Log.e("Clockwork", "Preferences are corrupted", e);
		}
	}
}
