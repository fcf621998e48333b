package com.vm.android.settings;

import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.settings.SwitchSetting;

/**
 * Values of the wallpaper switches, stored as {@link SwitchSetting} strings.
 * 
 */
public final class DefaultValues {

    private DefaultValues() {
    }

    /**
     * @return whether the stored switch is on
     */
    public static boolean parse(String value) {
	return new SwitchSetting(JavaJsonValuesHolderFactory.get(), value)
		.isSwitchedOn();
    }

    /**
     * @return the switched-off value, the lite version's scroll default
     */
    public static String parallaxDefault() {
	return SwitchSetting.getFalseValue(JavaJsonValuesHolderFactory.get());
    }

    /**
     * @return the switched-on value
     */
    public static String reloadDefault() {
	return new SwitchSetting(JavaJsonValuesHolderFactory.get(), true)
		.toStringValue();
    }

}
