package com.vm.android.clockwork;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Handles the announcement dialog: its positive button opens the market
 * listing of the full version.
 */
public class DialogListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	public DialogListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			Uri uri = Uri.parse("market://details?id=com.vm.android.clockwork2");
			// With no market app the settings screen stays open.
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (Exception e) {
				Log.i("Clockwork", "no market", e);
			}
		}
	}
}
