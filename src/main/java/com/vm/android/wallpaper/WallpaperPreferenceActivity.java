package com.vm.android.wallpaper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * Live wallpaper settings activity: shows the settings screen, whose dialogs
 * store their values in the default preferences that the wallpapers read.
 * 
 */
public class WallpaperPreferenceActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.settings_activity);
	addPreferencesFromResource(R.xml.settings);
	initLiteVersion();
	showStartupDialog();
    }

    /**
     * Sets up the lite version's screen.
     * 
     * @return whether this is the lite version
     */
    protected boolean initLiteVersion() {
	return false;
    }

    /**
     * Shows the button that leads to the full version.
     */
    protected final void showUpgradeOption() {
	findViewById(R.id.upgradeButton).setVisibility(View.VISIBLE);
    }

    /**
     * Called once the screen is set up; shows no dialog here, subclasses may.
     */
    protected void showStartupDialog() {
    }

    protected final SharedPreferences getWallpaperPreferences() {
	return PreferenceManager.getDefaultSharedPreferences(this);
    }

}
