package com.vm.android.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.SeekBar;

/**
 * Defines a settings dialog view that has a
 * {@link SeekBar speed selector} and a {@link CheckBox visibility setting}
 * associated with it.
 * 
 */
public class VisibleSpeedPreferenceDialog extends SettingsDialog {

    private String checkBoxLabel;

    /**
     * Creates a new {@link VisibleSpeedPreferenceDialog}.
     * 
     * @param context
     *            the current context where the preference object is used
     * @param attrs
     *            the set of attributes from the layout XML
     */
    public VisibleSpeedPreferenceDialog(Context context, AttributeSet attrs) {
	super(context, attrs);

	// Only the checkbox label is configurable here; the speed range is fixed in onDialogViewCreated.
	TypedArray a = context.obtainStyledAttributes(attrs,
		DialogAttributes.STYLEABLE);

	if (a.hasValue(DialogAttributes.CHECKBOX_LABEL)) {
	    checkBoxLabel = a.getString(DialogAttributes.CHECKBOX_LABEL);
	}
	a.recycle();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.vm.android.settings.SettingsDialog#getLayoutId
     * ()
     */
    @Override
    protected final int getLayoutId() {
	return DialogLayouts.SPEED_LAYOUT;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.vm.android.settings.SettingsDialog#showSettings
     * (java.lang.String)
     */
    @Override
    protected final void showSettings(String value) {
	VisibleSpeedValue v = new VisibleSpeedValue(value);
	// Unlike the count dialog, speed is kept as raw progress with no offset.
	getCheckBox().setChecked(v.isChecked());
	((SeekBar) getDialogView().findViewById(
		DialogViewIds.SPEED_SEEKBAR)).setProgress(v.getSpeed());
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.vm.android.settings.SettingsDialog#getSettingsString()
     */
    @Override
    protected final String getSettingsString() {
	VisibleSpeedValue v = new VisibleSpeedValue();
	v.setChecked(getCheckBox().isChecked());
	SeekBar speed = (SeekBar) getDialogView().findViewById(
		DialogViewIds.SPEED_SEEKBAR);
	// The stored speed is the progress itself, within 0..200.
	v.setSpeed(speed.getProgress());
	return v.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.vm.android.settings.SettingsDialog#onDialogViewCreated()
     */
    @Override
    protected final void onDialogViewCreated() {
	final SeekBar speed = (SeekBar) getDialogView().findViewById(
		DialogViewIds.SPEED_SEEKBAR);
	// Speed ranges over 0..200 and starts at 100, the middle of the bar.
	speed.setMax(200);
	speed.setProgress(100);

	// Without a label attribute the checkbox keeps the text its layout gives it.
	if (checkBoxLabel != null) {
	    getCheckBox().setText(checkBoxLabel);
	}
    }

    private CheckBox getCheckBox() {
	return (CheckBox) getDialogView().findViewById(
		DialogViewIds.CHECKBOX);
    }

}
