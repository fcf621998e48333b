package com.vm.android.clockwork;

import com.vm.android.clockwork.preference.ClockSettings;

/**
 * The lite version's settings are fixed: each reset puts the default clocks and the default speed
 * (100, a factor of 2) of every gear group back on the renderer.
 */
public class GoldLiteSettings extends Settings {
	private final ClockworkWallpaperService service;

	public GoldLiteSettings(ClockworkWallpaperService service) {
		this.service = service;
	}

	@Override
	public void reset() {
		Renderer renderer = (Renderer) service.createScene();
		renderer.setClockSettings(ClockSettings.parse(null));
		renderer.setSpeed1(2f);
		renderer.setSpeed2(2f);
		renderer.setSpeed3(2f);
		renderer.setSpeed4(2f);
		renderer.setSpeed5(2f);
	}
}
