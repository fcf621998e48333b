package com.vm.android.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Watches the app's preferences and tells the listener whenever a key starting with the given
 * prefix changes (an empty prefix watches every key).
 */
public class UpdateChecker implements
	SharedPreferences.OnSharedPreferenceChangeListener {

    private final SharedPreferences prefs;
    private final String prefix;
    private final SettingsChangeListener listener;

    public UpdateChecker(Context context, String prefix,
	    SettingsChangeListener listener) {
	prefs = PreferenceManager.getDefaultSharedPreferences(context);
	this.prefix = prefix;
	this.listener = listener;
    }

    public void start() {
	prefs.registerOnSharedPreferenceChangeListener(this);
    }

    public void stop() {
	prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
	    String key) {
	if (key == null || key.startsWith(prefix)) {
	    listener.restart();
	}
    }
}
