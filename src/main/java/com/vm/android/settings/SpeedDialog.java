package com.vm.android.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A settings dialog with speed seek bars. Each bar spans the speeds
 * 1 - range .. 1 + range, range given by {@link #getSpeedRange(int)}, over
 * its whole progress.
 * 
 */
public abstract class SpeedDialog extends SettingsDialog {

    public SpeedDialog(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    /**
     * @return how far the bar's speeds reach either side of 1
     */
    protected abstract float getSpeedRange(int seekBarId);

    protected final void setSeekBarValue(int seekBarId, float speed) {
	SeekBar bar = getSeekBar(seekBarId);
	float range = getSpeedRange(seekBarId);
	// Speeds outside the range are clamped by the seek bar.
	bar.setProgress(Math.round((speed - 1 + range) / (2 * range)
		* bar.getMax()));
    }

    protected final float getSpeed(int seekBarId) {
	SeekBar bar = getSeekBar(seekBarId);
	float range = getSpeedRange(seekBarId);
	return 1 - range + 2 * range * bar.getProgress() / bar.getMax();
    }

    private SeekBar getSeekBar(int seekBarId) {
	return (SeekBar) getDialogView().findViewById(seekBarId);
    }

}
