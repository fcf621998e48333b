package com.vm.android.clockwork;

import com.vm.android.clockwork.preference.ClockSettings;
import com.vm.android.wallpaper.WallpaperScene;

import java.util.Calendar;

/**
 * The clockwork scene: three clocks showing the time of their zones and five gear groups turning
 * at their speed factors. updateTime() sets the clocks from the device's time and zones; each
 * update moves them and the gears on by the seconds elapsed.
 */
public class Renderer extends WallpaperScene {
	/** Degrees a gear group turns per second at a speed factor of 1. */
	private static final float DEGREES_PER_SECOND = 6;

	private final float[] speeds = { 2, 2, 2, 2, 2 };
	private final float[] angles = new float[5];
	private final Calendar[] clocks = new Calendar[3];
	private ClockSettings clockSettings = ClockSettings.parse(null);
	private boolean portrait;
	private boolean loaded;

	/**
	 * Called from the service's field initializers, so it must not use the service yet.
	 */
	public Renderer(ClockworkWallpaperService service) {
	}

	@Override
	public void a() {
		updateTime();
		loaded = true;
	}

	@Override
	public void e() {
		loaded = false;
	}

	@Override
	public void a(boolean portrait) {
		this.portrait = portrait;
	}

	@Override
	public void update(float secondsElapsed) {
		if (!loaded) {
			return;
		}
		for (int i = 0; i < angles.length; i++) {
			angles[i] = (angles[i] + speeds[i] * DEGREES_PER_SECOND * secondsElapsed) % 360;
		}
		for (Calendar clock : clocks) {
			clock.add(Calendar.MILLISECOND, Math.round(secondsElapsed * 1000));
		}
	}

	/**
	 * Sets the clocks to the current time in their zones, the device's zone read now.
	 */
	public void updateTime() {
		for (int i = 0; i < clocks.length; i++) {
			clocks[i] = Calendar.getInstance(clockSettings.getSetting(i).getChoice().getTimeZone());
		}
	}

	public void setClockSettings(ClockSettings clockSettings) {
		this.clockSettings = clockSettings;
		updateTime();
	}

	public void setSpeed1(float speed) {
		speeds[0] = speed;
	}

	public void setSpeed2(float speed) {
		speeds[1] = speed;
	}

	public void setSpeed3(float speed) {
		speeds[2] = speed;
	}

	public void setSpeed4(float speed) {
		speeds[3] = speed;
	}

	public void setSpeed5(float speed) {
		speeds[4] = speed;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public boolean isPortrait() {
		return portrait;
	}

	/**
	 * @return the time clock i shows
	 */
	public Calendar getClockTime(int i) {
		return clocks[i];
	}

	/**
	 * @return the angle in degrees of gear group i (0..4)
	 */
	public float getGearAngle(int i) {
		return angles[i];
	}
}
