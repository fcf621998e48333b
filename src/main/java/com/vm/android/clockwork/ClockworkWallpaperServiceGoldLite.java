/*
 * Gold lite variant that supplies its own settings and renderer and never starts updates. It
 * overrides the preference handler with an empty body, so preference changes never reach the
 * renderer.
 */
package com.vm.android.clockwork;

import android.content.SharedPreferences;

public class ClockworkWallpaperServiceGoldLite extends
		ClockworkWallpaperService {
	@Override
	protected final Settings createSettings() {
		return new GoldLiteSettings(this);
	}
	
	@Override
	protected final Renderer createRenderer() {
		return new GoldLiteRenderer(this);
	}
	
	@Override
	protected final boolean shouldStartUpdates() {
		return false;
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
	}
}
