package com.vm.android.clockwork;

import com.vm.android.clockwork2.R;

/**
 * String resources of the older version's dialogs.
 */
public final class StringResources {
	public static final int STRING_ARRAY_CHOICES = R.array.clock_positions;

	private StringResources() {
	}
}
