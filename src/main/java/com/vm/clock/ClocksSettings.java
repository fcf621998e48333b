/*
 * Keeps three ClockSettings in step with the JSON values of a Settings base. When a values holder
 * is assigned, each clock is read from keys suffixed with its index, and refreshJson writes every
 * clock's current state back under the same keys. Changes made through getSetting reach the JSON
 * only when refreshJson runs.
 */
package com.vm.clock;

import com.vm.json.JsonValuesHolderFactory;
import com.vm.settings.Settings;

/**
 * The three clocks' settings; by default each shows the device's time with no label.
 */
public class ClocksSettings extends Settings {

    private static final int CLOCKS = 3;
    private static final String VISIBLE = "visible";
    private static final String TIME_ZONE = "time_zone";
    private static final String LABEL = "label";

    private ClockSettings[] settings;

    public ClocksSettings(JsonValuesHolderFactory jsonValuesHolderFactory) {
        super(jsonValuesHolderFactory);
    }

    public ClocksSettings(JsonValuesHolderFactory jsonValuesHolderFactory, String jsonStr) {
        super(jsonValuesHolderFactory, jsonStr);
    }

    @Override
    protected void onValuesHolderAssigned() {
        super.onValuesHolderAssigned();
        settings = new ClockSettings[CLOCKS];
        for (int i = 0; i < CLOCKS; i++) {
            // Keys are the name plus the index, e.g. visible0, time_zone1, label2; missing values
            // give a visible clock on the default zone's id with an empty label.
            settings[i] = new ClockSettings(getBooleanValue(VISIBLE + i, true),
                    new TimeZoneInfo(getStringValue(TIME_ZONE + i, TimeZoneInfo.getDefault().getId())),
                    getStringValue(LABEL + i, ""));
        }
    }

    @Override
    protected void refreshJson() {
        super.refreshJson();
        for (int i = 0; i < CLOCKS; i++) {
            setBooleanValue(VISIBLE + i, settings[i].isVisible());
            setStringValue(TIME_ZONE + i, settings[i].getTimeZoneInfo().getId());
            setStringValue(LABEL + i, settings[i].getLabel());
        }
    }

    /**
     * @param index 0 to 2.
     */
    public ClockSettings getSetting(int index) {
        // The array exists only once onValuesHolderAssigned has run; an index outside 0 to 2
        // throws ArrayIndexOutOfBoundsException.
        return settings[index];
    }
}
