package com.vm.android.update;

/**
 * Told by the {@link UpdateChecker} when the settings it watches change.
 */
public interface SettingsChangeListener {
    /**
     * Applies the changed settings by restarting the wallpaper.
     */
    void restart();
}
