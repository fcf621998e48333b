package com.vm.android.clockwork;

import com.vm.android.clockwork2.R;

/**
 * Integer resources of the older version's dialogs.
 */
public final class IntegerResources {
	public static final int INTEGER_CHOOSER_COUNT = R.integer.chooser_count;

	private IntegerResources() {
	}
}
