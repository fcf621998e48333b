/*
 * Compound view that inflates a layout holding a title, a visibility check box, a time-zone
 * spinner and a label field, and lets a dialog load one clock's settings into it and read them
 * back. The spinner is filled by TimeZoneSpinnerAdapter, whose first entry is the default time
 * zone. setTimeZoneInfo and getTimeZoneInfo translate between spinner positions and TimeZoneInfo
 * values through that same adapter.
 */
package com.vm.android.wallpaper.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.vm.android.clockwork2.R;
import com.vm.clock.TimeZoneInfo;

public class ClockSettingsChooser extends LinearLayout {

    public ClockSettingsChooser(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.clock_settings_chooser, this);

        Spinner spinner = (Spinner) findViewById(R.id.spinnerTimeZone);

        TimeZoneSpinnerAdapter adapter = new TimeZoneSpinnerAdapter(context);
        spinner.setAdapter(adapter);

        // Starts on position 0, which is the default zone the adapter adds before all others.
        setTimeZoneInfo(TimeZoneInfo.getDefault());
    }

    public void setTitle(String title) {
        ((TextView)findViewById(R.id.textViewTitle)).setText(title);
    }

    public void setVisibleChecked(boolean visibleChecked) {
        ((CheckBox)findViewById(R.id.checkBoxVisible)).setChecked(visibleChecked);
    }

    public boolean isVisibleChecked() {
        return ((CheckBox)findViewById(R.id.checkBoxVisible)).isChecked();
    }

    private TimeZoneSpinnerAdapter getSpinnerAdapter() {
        return (TimeZoneSpinnerAdapter) ((Spinner) findViewById(R.id.spinnerTimeZone))
                .getAdapter();
    }

    public void setTimeZoneInfo(TimeZoneInfo timeZoneInfo) {

        Spinner spinner = (Spinner) findViewById(R.id.spinnerTimeZone);

        // The default zone maps straight to position 0 without a search; any other zone is matched
        // with equals against each adapter item in order, and if none matches the spinner keeps
        // its current selection.
        if (! timeZoneInfo.isDefault()) {

            TimeZoneSpinnerAdapter adapter = getSpinnerAdapter();

            int count = adapter.getCount();
            for(int i = 0; i < count; i++) {
                if (adapter.getItem(i).equals(timeZoneInfo)) {
                    spinner.setSelection(i);
                    break;
                }
            }
        } else {
            spinner.setSelection(0);
        }
    }

    public TimeZoneInfo getTimeZoneInfo() {
        Spinner spinner = (Spinner) findViewById(R.id.spinnerTimeZone);
        int position = spinner.getSelectedItemPosition();
        // Reads the item at the selected position from the same adapter that setTimeZoneInfo
        // searches, so a value set and read back round-trips when it was found in the list.
        return getSpinnerAdapter().getItem(position);
    }

    public void setLabel(String label) {
        ((TextView)findViewById(R.id.editTextLabel)).setText(label);
    }

    public String getLabel() {
        CharSequence text = ((TextView)findViewById(R.id.editTextLabel)).getText();
        // A null text yields an empty string, so the returned label is never null.
        return text != null ? text.toString() : "";
    }
}
