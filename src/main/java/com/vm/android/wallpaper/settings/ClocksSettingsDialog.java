/*
 * Dialog that edits settings for up to three clocks, each shown in its own ClockSettingsChooser. A
 * settings string is parsed into ClocksSettings and copied into the choosers for clocks 0 to
 * clocksNumber-1; on save a fresh ClocksSettings is filled from those choosers and serialized back
 * to a string. The clock count and whether the first clock can be hidden come from XML attributes
 * read in the constructor, and onDialogViewCreated hides the choosers and dividers beyond that
 * count.
 */
package com.vm.android.wallpaper.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.vm.android.clockwork2.R;
import com.vm.android.settings.SettingsDialog;
import com.vm.clock.ClockSettings;
import com.vm.clock.ClocksSettings;
import com.vm.json.JavaJsonValuesHolderFactory;

public class ClocksSettingsDialog extends SettingsDialog {

    /**
     * Number of choosers in use; values above 3 act like 3 because only three chooser views exist,
     * and values below 1 still show and store the first chooser.
     */
    private int clocksNumber = 3;
    /**
     * When false, the first chooser's visibility check box is hidden so the user cannot toggle
     * that clock.
     */
    private boolean canSwitchFirstClock = false;

    public ClocksSettingsDialog(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attribute values replace the field defaults only when the XML actually sets them.
        TypedArray arr =
                context.obtainStyledAttributes(attrs,  R.styleable.ClocksSettingsDialog);
        if (arr.hasValue(R.styleable.ClocksSettingsDialog_clocksNumber)) {
            clocksNumber = arr.getInt(R.styleable.ClocksSettingsDialog_clocksNumber,
                    clocksNumber);
        }
        if (arr.hasValue(R.styleable.ClocksSettingsDialog_switchFirstClock)) {
            canSwitchFirstClock = arr.getBoolean(R.styleable.ClocksSettingsDialog_switchFirstClock,
                    false);
        }
        arr.recycle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.clocks_settings_dialog;
    }

    @Override
    protected final void showSettings(String settingsString) {
        // Final, so subclasses change parsing through createSettings(String) and display through
        // showSettings(ClocksSettings) instead of overriding this.
        showSettings(createSettings(settingsString));
    }

    /**
     * Empty settings used as the target when saving; subclasses can override both factories to
     * return their own settings object.
     */
    protected ClocksSettings createSettings() {
        return new ClocksSettings(JavaJsonValuesHolderFactory.get());
    }

    protected ClocksSettings createSettings(String settingsString) {
        return new ClocksSettings(JavaJsonValuesHolderFactory.get(), settingsString);
    }

    @Override
    protected void onDialogViewCreated() {
        super.onDialogViewCreated();
        getDialogView().findViewById(R.id.settingsChooser2)
                .setVisibility(clocksNumber > 1 ? View.VISIBLE : View.GONE);
        getDialogView().findViewById(R.id.divider1)
                .setVisibility(clocksNumber > 1 ? View.VISIBLE : View.GONE);
        getDialogView().findViewById(R.id.settingsChooser3)
                .setVisibility(clocksNumber > 2 ? View.VISIBLE : View.GONE);
        getDialogView().findViewById(R.id.divider2)
                .setVisibility(clocksNumber > 2 ? View.VISIBLE : View.GONE);

        if (! canSwitchFirstClock) {
            getDialogView().findViewById(R.id.settingsChooser1).findViewById(R.id.checkBoxVisible)
                    .setVisibility(View.GONE);
        }
    }

    protected void showSettings(ClocksSettings clocksSettings) {

        // Titles are taken from the clock_names array by index, so it needs at least clocksNumber
        // entries.
        String[] labels = getContext().getResources().getStringArray(R.array.clock_names);

        showClockSettings(R.id.settingsChooser1, clocksSettings.getSetting(0), labels[0]);
        // Nested checks mirror the visibility set in onDialogViewCreated, so hidden choosers are
        // neither filled here nor read in storeSettings.
        if (clocksNumber > 1) {
            showClockSettings(R.id.settingsChooser2, clocksSettings.getSetting(1), labels[1]);
            if (clocksNumber > 2) {
                showClockSettings(R.id.settingsChooser3, clocksSettings.getSetting(2), labels[2]);
            }
        }
    }

    private void showClockSettings(int viewId, ClockSettings clockSettings, String title) {

        ClockSettingsChooser chooser = (ClockSettingsChooser) getDialogView().findViewById(viewId);
        chooser.setTitle(title);
        chooser.setVisibleChecked(clockSettings.isVisible());
        chooser.setTimeZoneInfo(clockSettings.getTimeZoneInfo());
        chooser.setLabel(clockSettings.getLabel());
    }

    @Override
    protected final String getSettingsString() {
        // Starts from new settings rather than the loaded ones, so clocks beyond clocksNumber keep
        // whatever defaults ClocksSettings gives them.
        ClocksSettings clocksSettings = createSettings();
        storeSettings(clocksSettings);
        return clocksSettings.toStringValue();
    }

    protected void storeSettings(ClocksSettings clocksSettings) {
        storeSettings(R.id.settingsChooser1, clocksSettings.getSetting(0));
        if (clocksNumber > 1) {
            storeSettings(R.id.settingsChooser2, clocksSettings.getSetting(1));
            if (clocksNumber > 2) {
                storeSettings(R.id.settingsChooser3, clocksSettings.getSetting(2));
            }
        }
    }

    private void storeSettings(int viewId, ClockSettings clockSettings) {
        ClockSettingsChooser chooser = (ClockSettingsChooser) getDialogView().findViewById(viewId);
        clockSettings.setVisible(chooser.isVisibleChecked());
        clockSettings.setTimeZoneInfo(chooser.getTimeZoneInfo());
        clockSettings.setLabel(chooser.getLabel());
    }
}
