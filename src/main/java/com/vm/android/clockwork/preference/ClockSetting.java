/*
 * Holds one clock position's values in a plain mutable bean. Its defaults are primary on,
 * secondary off, the default time zone and an empty description.
 */
package com.vm.android.clockwork.preference;

import com.vm.clock.TimeZoneInfo;

/**
 * The settings of one clock position: two switches, a time zone choice and a
 * description.
 */
public class ClockSetting {
	private boolean primary = true;
	private boolean secondary;
	/**
	 * Starts at the default zone, so a setting that is never chosen still yields a zone.
	 */
	private TimeZoneInfo choice = TimeZoneInfo.getDefault();
	private String description = "";

	public boolean isPrimary() {
		return primary;
	}

	public void setPrimary(boolean primary) {
		this.primary = primary;
	}

	public boolean isSecondary() {
		return secondary;
	}

	public void setSecondary(boolean secondary) {
		this.secondary = secondary;
	}

	public TimeZoneInfo getChoice() {
		return choice;
	}

	public void setChoice(TimeZoneInfo choice) {
		this.choice = choice;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
