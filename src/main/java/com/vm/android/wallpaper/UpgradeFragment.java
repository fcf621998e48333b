/*
 * Empty preference fragment that adds nothing to PreferenceFragment's own behavior.
 */
package com.vm.android.wallpaper;

import android.preference.PreferenceFragment;

public class UpgradeFragment extends PreferenceFragment {
}
