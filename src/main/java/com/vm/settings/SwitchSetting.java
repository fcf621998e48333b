/*
 * Stores one on/off flag under a single JSON key, read when the holder is assigned and written
 * back in refreshJson.
 */
package com.vm.settings;

import com.vm.json.JsonValuesHolderFactory;

/**
 * A setting that is on or off; off when unset.
 */
public class SwitchSetting extends Settings {

    private static final String SWITCHED_ON = "switched_on";

    /**
     * Has no initializer, so the value read during the super constructor is kept.
     */
    private boolean switchedOn;

    public SwitchSetting(JsonValuesHolderFactory jsonValuesHolderFactory, boolean switchedOn) {
        super(jsonValuesHolderFactory);
        // Replaces the false just read from the empty holder, since the super constructor ran
        // onValuesHolderAssigned first.
        this.switchedOn = switchedOn;
    }

    public SwitchSetting(JsonValuesHolderFactory jsonValuesHolderFactory, String jsonStr) {
        super(jsonValuesHolderFactory, jsonStr);
    }

    /**
     * @return the JSON of a switched-off setting.
     */
    public static String getFalseValue(JsonValuesHolderFactory jsonValuesHolderFactory) {
        // Serializes a fresh switched-off setting, giving text that reads back as off.
        return new SwitchSetting(jsonValuesHolderFactory, false).toStringValue();
    }

    @Override
    protected void onValuesHolderAssigned() {
        super.onValuesHolderAssigned();
        switchedOn = getBooleanValue(SWITCHED_ON, false);
    }

    @Override
    protected void refreshJson() {
        super.refreshJson();
        setBooleanValue(SWITCHED_ON, switchedOn);
    }

    public boolean isSwitchedOn() {
        return switchedOn;
    }

    public void setSwitchedOn(boolean switchedOn) {
        this.switchedOn = switchedOn;
    }
}
