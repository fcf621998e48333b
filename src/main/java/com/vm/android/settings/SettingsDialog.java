package com.vm.android.settings;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Base of the settings dialogs: a {@link DialogPreference} whose value is one
 * settings string. The stored string (null when none) is handed to
 * {@link #showSettings(String)} when the dialog opens, and the string that
 * {@link #getSettingsString()} makes is stored when it closes with OK.
 * 
 */
public abstract class SettingsDialog extends DialogPreference {

    private View dialogView;

    public SettingsDialog(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    /**
     * @return the id of the dialog's layout
     */
    protected abstract int getLayoutId();

    /**
     * Shows the given settings in the dialog view.
     * 
     * @param settingsString
     *            the stored settings, or null when none are stored
     */
    protected abstract void showSettings(String settingsString);

    /**
     * @return the settings shown in the dialog view, as the string to store
     */
    protected abstract String getSettingsString();

    /**
     * Called once the layout is inflated, before the settings are shown.
     */
    protected void onDialogViewCreated() {
    }

    protected final View getDialogView() {
	return dialogView;
    }

    @Override
    protected View onCreateDialogView() {
	dialogView = LayoutInflater.from(getContext()).inflate(getLayoutId(),
		null);
	onDialogViewCreated();
	showSettings(getPersistedString(null));
	return dialogView;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
	super.onDialogClosed(positiveResult);
	if (positiveResult) {
	    persistString(getSettingsString());
	}
    }

}
