/*
 * Maps the names the dialog code uses to view ids in the clockwork2 R class: the clock type and
 * its two options, three clock settings, the choice spinner and label, the description, the
 * primary and secondary switches, and five speed bars.
 */
package com.vm.android.clockwork;

import com.vm.android.clockwork2.R;

/**
 * Views of the older version's clock and speed dialogs.
 */
public final class ViewIds {
	public static final int VIEW_CLOCK_TYPE = R.id.clockType;
	public static final int VIEW_TYPE_ANALOGUE = R.id.typeAnalogue;
	public static final int VIEW_TYPE_DIGITAL = R.id.typeDigital;
	public static final int VIEW_SETTING_0 = R.id.setting0;
	public static final int VIEW_SETTING_1 = R.id.setting1;
	public static final int VIEW_SETTING_2 = R.id.setting2;
	public static final int VIEW_SPINNER = R.id.choiceSpinner;
	public static final int VIEW_LABEL = R.id.choiceLabel;
	public static final int VIEW_DESCRIPTION = R.id.description;
	public static final int VIEW_PRIMARY = R.id.primary;
	public static final int VIEW_SECONDARY = R.id.secondary;
	public static final int VIEW_SPEED_0 = R.id.speed0;
	public static final int VIEW_SPEED_1 = R.id.speed1;
	public static final int VIEW_SPEED_2 = R.id.speed2;
	public static final int VIEW_SPEED_3 = R.id.speed3;
	public static final int VIEW_SPEED_4 = R.id.speed4;

	/**
	 * The private constructor stops instances; the class holds constants only.
	 */
	private ViewIds() {
	}
}
