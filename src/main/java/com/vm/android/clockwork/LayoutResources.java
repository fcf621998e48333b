package com.vm.android.clockwork;

import com.vm.android.clockwork2.R;

/**
 * Layouts of the older version's clock and speed dialogs.
 */
public final class LayoutResources {
	public static final int LAYOUT_CLOCK_SETTINGS = R.layout.clock_preferences;
	public static final int LAYOUT_CHOOSER = R.layout.clock_chooser;
	public static final int LAYOUT_SPEED_CHOOSER = R.layout.speed_preference;

	private LayoutResources() {
	}
}
