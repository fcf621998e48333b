/*
 * Dialog that edits five rotation speeds. showSettings parses a ClockworkSpeedSettings string and
 * sets one seek bar per speed, and getSettingsString reads the bars back into a new settings
 * object and serializes it. Conversion between bar positions and speeds is done by SpeedDialog
 * using the range returned from getSpeedRange.
 */
package com.vm.android.wallpaper.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.garlavan.clockwork.ClockworkConst;
import com.garlavan.clockwork.settings.ClockworkSpeedSettings;
import com.vm.android.clockwork2.R;
import com.vm.android.settings.SpeedDialog;
import com.vm.json.JavaJsonValuesHolderFactory;

public class SpeedSettingsDialog extends SpeedDialog implements ClockworkConst {

    public SpeedSettingsDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.speed_settings_dialog;
    }

    @Override
    protected void showSettings(String settingsString) {

        ClockworkSpeedSettings settings = new ClockworkSpeedSettings(
                JavaJsonValuesHolderFactory.get(), settingsString);

        // Seek bar mapping is fixed: 1 big gear, 2 LuGroup, 3 RdGroup, 4 LdGroup, 5 RuGroup;
        // getSettingsString must use the same order or values swap on save.
        setSeekBarValue(R.id.seekBar1, settings.getBigGearSpeed());
        setSeekBarValue(R.id.seekBar2, settings.getLuGroupSpeed());
        setSeekBarValue(R.id.seekBar3, settings.getRdGroupSpeed());
        setSeekBarValue(R.id.seekBar4, settings.getLdGroupSpeed());
        setSeekBarValue(R.id.seekBar5, settings.getRuGroupSpeed());
    }

    @Override
    protected String getSettingsString() {
        ClockworkSpeedSettings settings = new ClockworkSpeedSettings(JavaJsonValuesHolderFactory.get());
        settings.setBigGearSpeed(getSpeed(R.id.seekBar1));
        settings.setLuGroupSpeed(getSpeed(R.id.seekBar2));
        settings.setRdGroupSpeed(getSpeed(R.id.seekBar3));
        settings.setLdGroupSpeed(getSpeed(R.id.seekBar4));
        settings.setRuGroupSpeed(getSpeed(R.id.seekBar5));
        return settings.toStringValue();
    }

    @Override
    protected float getSpeedRange(int seekBarId) {
        return ROTATION_SPEED_RANGE;
    }
}
