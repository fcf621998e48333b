package com.vm.android.clockwork;

/**
 * What a wallpaper service does when told from outside.
 */
public interface WallpaperCallbacks {
	/**
	 * The device's time or time zone changed.
	 */
	void onTimeChanged();
}
