package com.vm.android.clockwork.preference;

import com.vm.clock.TimeZoneInfo;
import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.json.JsonValuesHolder;

/**
 * The clock type (1 analogue, 2 digital) and the settings of the three clock
 * positions, kept as one JSON string that {@link #parse(String)} reads back.
 */
public class ClockSettings {
	private int type = 1;
	private final ClockSetting[] settings = { new ClockSetting(),
			new ClockSetting(), new ClockSetting() };

	/**
	 * @return the settings stored in value, or the defaults when value is null
	 */
	public static ClockSettings parse(String value) {
		ClockSettings result = new ClockSettings();
		JsonValuesHolder holder = JavaJsonValuesHolderFactory.get().parse(value);
		if (holder != null) {
			result.type = holder.getInt("type", 1);
			for (int i = 0; i < result.settings.length; i++) {
				ClockSetting setting = result.settings[i];
				setting.setPrimary(holder.getBoolean("primary" + i, true));
				setting.setSecondary(holder.getBoolean("secondary" + i, false));
				setting.setChoice(new TimeZoneInfo(holder.getString("choice" + i, "")));
				setting.setDescription(holder.getString("description" + i, ""));
			}
		}
		return result;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @param i
	 *            the clock position, 0..2
	 */
	public ClockSetting getSetting(int i) {
		return settings[i];
	}

	@Override
	public String toString() {
		JsonValuesHolder holder = JavaJsonValuesHolderFactory.get().create();
		holder.putInt("type", type);
		for (int i = 0; i < settings.length; i++) {
			ClockSetting setting = settings[i];
			holder.putBoolean("primary" + i, setting.isPrimary());
			holder.putBoolean("secondary" + i, setting.isSecondary());
			holder.putString("choice" + i, setting.getChoice().getId());
			holder.putString("description" + i, setting.getDescription());
		}
		return holder.toJson();
	}
}
