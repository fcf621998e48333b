/*
 * Dialog preference for five speed values stored as integers under SPEED_1 to SPEED_5, each edited
 * with a seek bar. Binding converts each stored speed to seek bar progress, and a positive close
 * converts progress back and commits all five together. The view comes from onCreateDialogView and
 * is kept in dialogView for both steps.
 */
package com.vm.android.clockwork.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.vm.android.clockwork.LayoutResources;
import com.vm.android.clockwork.PreferenceKeys;
import com.vm.android.clockwork.ViewIds;

public class SpeedPreference extends DialogPreference {
	private View dialogView;

	public SpeedPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Maps seek bar progress 0..100 onto speeds 10..190
	private int getSpeed(int id) {
		// Integer arithmetic truncates: progress 50 gives 10 + 9000 / 100 = 100, and progress 1
		// gives 11.
		return 10 + ((SeekBar) dialogView.findViewById(id)).getProgress() * 180
				/ 100;
	}

	private SharedPreferences getPreferences() {
		return getContext().getSharedPreferences(PreferenceKeys.PREFS_FILE,
				Context.MODE_PRIVATE);
	}

	private void setSeekBarSpeed(int id, int speed) {
		SeekBar sb = (SeekBar) dialogView.findViewById(id);
		// The maximum is set first, so the progress below is not limited by the bar's previous
		// maximum.
		sb.setMax(100);
		// This is the inverse of getSpeed, also truncating: the default 100 gives 90 * 100 / 180 =
		// 50, while a saved 11 gives 1 * 100 / 180 = 0.
		sb.setProgress((speed - 10) * 100 / 180);
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);

		SharedPreferences prefs = getPreferences();
		setSeekBarSpeed(ViewIds.VIEW_SPEED_0, prefs.getInt(PreferenceKeys.SPEED_1, 100));
		setSeekBarSpeed(ViewIds.VIEW_SPEED_1, prefs.getInt(PreferenceKeys.SPEED_2, 100));
		setSeekBarSpeed(ViewIds.VIEW_SPEED_2, prefs.getInt(PreferenceKeys.SPEED_3, 100));
		setSeekBarSpeed(ViewIds.VIEW_SPEED_3, prefs.getInt(PreferenceKeys.SPEED_4, 100));
		setSeekBarSpeed(ViewIds.VIEW_SPEED_4, prefs.getInt(PreferenceKeys.SPEED_5, 100));
	}

	@Override
	protected View onCreateDialogView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialogView = inflater.inflate(LayoutResources.LAYOUT_SPEED_CHOOSER, null);
		return dialogView;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			SharedPreferences.Editor ed = getPreferences().edit();
			ed.putInt(PreferenceKeys.SPEED_1, getSpeed(ViewIds.VIEW_SPEED_0));
			ed.putInt(PreferenceKeys.SPEED_2, getSpeed(ViewIds.VIEW_SPEED_1));
			ed.putInt(PreferenceKeys.SPEED_3, getSpeed(ViewIds.VIEW_SPEED_2));
			ed.putInt(PreferenceKeys.SPEED_4, getSpeed(ViewIds.VIEW_SPEED_3));
			ed.putInt(PreferenceKeys.SPEED_5, getSpeed(ViewIds.VIEW_SPEED_4));
			ed.commit();
		}
		super.onDialogClosed(positiveResult);
	}

	@Override
	public void setTitle(CharSequence name) {
		super.setTitle(name);
		setDialogTitle(name);
	}
}
