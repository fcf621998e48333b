package com.vm.android.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.vm.android.R;
import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.settings.SwitchSetting;

/**
 * A settings dialog with one check box, stored as a {@link SwitchSetting}.
 * 
 */
public class SwitchDialog extends SettingsDialog {

    public SwitchDialog(Context context, AttributeSet attrs) {
	super(context, attrs);
	setSummary(getSummary(attrs));
    }

    /**
     * @param attrs
     *            the set of attributes from the layout XML
     * @return the summary to show; by default the one the XML gives
     */
    protected String getSummary(AttributeSet attrs) {
	CharSequence summary = getSummary();
	return summary != null ? summary.toString() : null;
    }

    @Override
    protected int getLayoutId() {
	return R.layout.switch_dialog;
    }

    @Override
    protected void showSettings(String settingsString) {
	getCheckBox().setChecked(DefaultValues.parse(settingsString));
    }

    @Override
    protected String getSettingsString() {
	return new SwitchSetting(JavaJsonValuesHolderFactory.get(),
		getCheckBox().isChecked()).toStringValue();
    }

    private CheckBox getCheckBox() {
	return (CheckBox) getDialogView().findViewById(DialogViewIds.CHECKBOX);
    }

}
