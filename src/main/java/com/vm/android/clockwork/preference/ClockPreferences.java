/*
 * Dialog preference for editing the clock setup, which is stored as a string under CLOCK_KEY. On
 * open, onCreateDialogView inflates the layout into dialogView, then onBindDialogView parses the
 * stored string and fills the type radio group and three choosers. On a positive close the
 * controls are read back into a new ClockSettings and saved as its string form. Each chooser is
 * written and read through the paired helpers below.
 */
package com.vm.android.clockwork.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.vm.android.clockwork.IntegerResources;
import com.vm.android.clockwork.LayoutResources;
import com.vm.android.clockwork.PreferenceKeys;
import com.vm.android.clockwork.StringResources;
import com.vm.android.clockwork.ViewIds;

public class ClockPreferences extends DialogPreference {
	/**
	 * Set by onCreateDialogView. The bind, read and write helpers all rely on the dialog framework
	 * creating the view before binding or closing it.
	 */
	private View dialogView;
	private int chooserCount;

	public ClockPreferences(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private SharedPreferences getPreferences() {
		return getContext().getSharedPreferences(PreferenceKeys.PREFS_FILE,
				Context.MODE_PRIVATE);
	}

	/**
	 * Copies both check boxes, the selected time zone and the description text from one chooser
	 * view into the given setting.
	 */
	private void readChooser(int id, ClockSetting setting) {
		ClockSettingsChooser chooser = (ClockSettingsChooser) dialogView
				.findViewById(id);
		setting.setPrimary(chooser.isPrimaryChecked());
		setting.setSecondary(chooser.isSecondaryChecked());
		setting.setChoice(chooser.getSelectedItem());
		setting.setDescription(chooser.getDescription());
	}

	private void writeChooser(int id, ClockSetting setting, String desc) {
		ClockSettingsChooser chooser = (ClockSettingsChooser) dialogView
				.findViewById(id);
		chooser.setLabel(desc);
		chooser.setSelectedItem(setting.getChoice());
		chooser.setDescription(setting.getDescription());
		chooser.setPrimaryChecked(setting.isPrimary());
		chooser.setSecondaryChecked(setting.isSecondary());
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);

		SharedPreferences sp = getPreferences();
		String clockSettings = sp.getString(PreferenceKeys.CLOCK_KEY, null);
		ClockSettings settings = ClockSettings.parse(clockSettings);
		// Clock type 1 is analogue, anything else digital
		((RadioGroup) dialogView.findViewById(ViewIds.VIEW_CLOCK_TYPE))
				.check(settings.getType() == 1 ? ViewIds.VIEW_TYPE_ANALOGUE
						: ViewIds.VIEW_TYPE_DIGITAL);

		// Indices 0 to 2 are read, so the array must hold at least three labels.
		String[] positions = getContext().getResources().getStringArray(
				StringResources.STRING_ARRAY_CHOICES);
		writeChooser(ViewIds.VIEW_SETTING_0, settings.getSetting(0), positions[0]);
		writeChooser(ViewIds.VIEW_SETTING_1, settings.getSetting(1), positions[1]);
		writeChooser(ViewIds.VIEW_SETTING_2, settings.getSetting(2), positions[2]);
		dialogView.findViewById(ViewIds.VIEW_SETTING_0).requestFocus();
	}

	@Override
	protected View onCreateDialogView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialogView = inflater.inflate(LayoutResources.LAYOUT_CLOCK_SETTINGS, null);
		chooserCount = getContext().getResources().getInteger(
				IntegerResources.INTEGER_CHOOSER_COUNT);
		// With fewer than three choosers the third is only hidden. It is still filled on bind and
		// read on close, so its setting keeps being saved.
		if (chooserCount < 3) {
			dialogView.findViewById(ViewIds.VIEW_SETTING_2).setVisibility(View.GONE);
		}
		return dialogView;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			ClockSettings settings = new ClockSettings();
			RadioGroup rg = (RadioGroup) dialogView
					.findViewById(ViewIds.VIEW_CLOCK_TYPE);
			// Any checked button other than analogue, including none, is stored as type 2.
			int clockType = rg.getCheckedRadioButtonId() == ViewIds.VIEW_TYPE_ANALOGUE ? 1
					: 2;
			settings.setType(clockType);
			readChooser(ViewIds.VIEW_SETTING_0, settings.getSetting(0));
			readChooser(ViewIds.VIEW_SETTING_1, settings.getSetting(1));
			readChooser(ViewIds.VIEW_SETTING_2, settings.getSetting(2));
			getPreferences().edit()
					.putString(PreferenceKeys.CLOCK_KEY, settings.toString()).commit();
		}
		super.onDialogClosed(positiveResult);
	}
}
