package com.vm.android.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Defines a settings dialog view that has an integer from a
 * range and a {@link CheckBox visibility setting} associated with it.
 * 
 */
public class VisibleCountPreferenceDialog extends SettingsDialog implements
	SeekBar.OnSeekBarChangeListener {

    private String checkBoxLabel;
    private int minCount = 1;
    private int maxCount = 2;

    /**
     * Creates a new {@link VisibleCountPreferenceDialog}.
     * 
     * @param context
     *            the current context where the preference object is used
     * @param attrs
     *            the set of attributes from the layout XML
     */
    public VisibleCountPreferenceDialog(Context context, AttributeSet attrs) {
	super(context, attrs);

	// Only attributes present in the XML replace the field defaults, so with none given the range
	// stays 1..2 and the checkbox text comes from the layout.
	TypedArray a = context.obtainStyledAttributes(attrs,
		DialogAttributes.STYLEABLE);

	if (a.hasValue(DialogAttributes.CHECKBOX_LABEL)) {
	    checkBoxLabel = a.getString(DialogAttributes.CHECKBOX_LABEL);
	}
	if (a.hasValue(DialogAttributes.MIN_COUNT)) {
	    minCount = a.getInt(DialogAttributes.MIN_COUNT, minCount);
	}
	if (a.hasValue(DialogAttributes.MAX_COUNT)) {
	    maxCount = a.getInt(DialogAttributes.MAX_COUNT, maxCount);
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
	return DialogLayouts.COUNT_LAYOUT;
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
	VisibleCountValue v = new VisibleCountValue(value);
	getCheckBox().setChecked(v.isChecked());
	// Stored counts start at 1 while seek bar progress starts at 0, so a stored count of 3 becomes
	// progress 2.
	getSeekBar().setProgress(v.getCount() - 1);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.vm.android.settings.SettingsDialog#getSettingsString()
     */
    @Override
    protected final String getSettingsString() {
	VisibleCountValue v = new VisibleCountValue();
	v.setChecked(getCheckBox().isChecked());
	// Inverse of showSettings: progress 0 is stored as count 1, so both methods must keep the same
	// offset.
	v.setCount(getSeekBar().getProgress() + 1);
	return v.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.vm.android.settings.SettingsDialog#onDialogViewCreated()
     */
    @Override
    protected final void onDialogViewCreated() {
	final SeekBar seekBar = getSeekBar();
	// Progress runs from 0 to maxCount - 1; with the default maxCount of 2 the bar offers counts 1
	// and 2.
	seekBar.setMax(maxCount - 1);
	seekBar.setProgress(minCount - 1);
	seekBar.setOnSeekBarChangeListener(this);
	if (checkBoxLabel != null) {
	    getCheckBox().setText(checkBoxLabel);
	}
    }

    private SeekBar getSeekBar() {
	return (SeekBar) getDialogView().findViewById(
		DialogViewIds.COUNT_SEEKBAR);
    }

    private CheckBox getCheckBox() {
	return (CheckBox) getDialogView().findViewById(
		DialogViewIds.CHECKBOX);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
	    boolean fromUser) {
	TextView value = (TextView) getDialogView().findViewById(
		DialogViewIds.COUNT_VALUE);
	// Shows the same 1-based count that getSettingsString stores, so progress 4 is displayed as 5.
	value.setText(String.valueOf(progress + 1));
    }

    /**
     * Touch tracking needs no handling; the label follows every progress change through
     * onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
