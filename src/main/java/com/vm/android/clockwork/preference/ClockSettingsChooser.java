/*
 * Composite view made of a label, a time-zone spinner, a description field and two check boxes,
 * inflated into itself in the constructor. The spinner's adapter is the single source for both
 * selecting and reading a TimeZoneInfo. The constructor starts the spinner on the default zone.
 */
package com.vm.android.clockwork.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.vm.android.clockwork.LayoutResources;
import com.vm.android.clockwork.ViewIds;
import com.vm.android.wallpaper.settings.TimeZoneSpinnerAdapter;
import com.vm.clock.TimeZoneInfo;

public class ClockSettingsChooser extends LinearLayout {
	public ClockSettingsChooser(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutResources.LAYOUT_CHOOSER, this);

		((Spinner) findViewById(ViewIds.VIEW_SPINNER))
				.setAdapter(new TimeZoneSpinnerAdapter(context));
		// The adapter must be set first, since setSelectedItem searches it.
		setSelectedItem(TimeZoneInfo.getDefault());
	}

	/**
	 * Looks the adapter up through the spinner each time rather than caching it.
	 */
	private TimeZoneSpinnerAdapter getSpinnerAdapter() {
		return (TimeZoneSpinnerAdapter) ((Spinner) findViewById(ViewIds.VIEW_SPINNER))
				.getAdapter();
	}

	/**
	 * A default zone selects position 0. Any other zone selects the first adapter entry equal to
	 * it, and if none matches, the current selection is left as is.
	 */
	public final void setSelectedItem(TimeZoneInfo sel) {
		Spinner sp = (Spinner) findViewById(ViewIds.VIEW_SPINNER);
		if (!sel.isDefault()) {
			TimeZoneSpinnerAdapter adapter = getSpinnerAdapter();
			int count = adapter.getCount();
			for (int i = 0; i < count; i++) {
				// Matching relies on TimeZoneInfo.equals, not identity.
				if (adapter.getItem(i).equals(sel)) {
					sp.setSelection(i);
					break;
				}
			}

		} else {
			sp.setSelection(0);
		}
	}

	public final void setLabel(String label) {
		((TextView) findViewById(ViewIds.VIEW_LABEL)).setText(label);
	}

	public final void setPrimaryChecked(boolean val) {
		((CheckBox) findViewById(ViewIds.VIEW_PRIMARY)).setChecked(val);
	}

	public final boolean isPrimaryChecked() {
		return ((CheckBox) findViewById(ViewIds.VIEW_PRIMARY)).isChecked();
	}

	public final void setDescription(String desc) {
		((TextView) findViewById(ViewIds.VIEW_DESCRIPTION)).setText(desc);
	}

	public final void setSecondaryChecked(boolean val) {
		((CheckBox) findViewById(ViewIds.VIEW_SECONDARY)).setChecked(val);
	}

	public final boolean isSecondaryChecked() {
		return ((CheckBox) findViewById(ViewIds.VIEW_SECONDARY)).isChecked();
	}

	/**
	 * Maps the spinner position back to its adapter entry.
	 */
	public final TimeZoneInfo getSelectedItem() {
		int pos = ((Spinner) findViewById(ViewIds.VIEW_SPINNER))
				.getSelectedItemPosition();
		return getSpinnerAdapter().getItem(pos);
	}

	/**
	 * Returns an empty string rather than null when the field has no text.
	 */
	public final String getDescription() {
		CharSequence seq = ((TextView) findViewById(ViewIds.VIEW_DESCRIPTION))
				.getText();
		return seq != null ? seq.toString() : "";
	}
}
