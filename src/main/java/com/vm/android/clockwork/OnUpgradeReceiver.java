/*
 * Re-arms the announcement after a package upgrade. When the upgrade window is open, it clears the
 * three flags the settings activity reads and announces again.
 */
package com.vm.android.clockwork;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.vm.android.announcement.AnnouncementHelper;

import java.util.Calendar;

public class OnUpgradeReceiver extends BroadcastReceiver {
	
	/**
	 * Returns false if one specific other package is installed. Otherwise it returns true only
	 * while the current time is before a fixed cutoff, which Calendar builds in the device's local
	 * time zone.
	 */
	public static boolean isUpgradeWindowOpen(Context context) {
		for (ApplicationInfo app : context.getPackageManager()
				.getInstalledApplications(PackageManager.GET_META_DATA)) {
			if ("com.vm.android.clockwork2".equals(app.packageName)) {
				return false;
			}
		}
		
		Calendar betaEnd = Calendar.getInstance();
		betaEnd.set(2014, Calendar.DECEMBER, 22, 0, 0, 0);
		return (System.currentTimeMillis() < betaEnd.getTimeInMillis());
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)
				|| !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
			Log.i("Clockwork", "application has been upgraded");		
			if (isUpgradeWindowOpen(context)) {
				SharedPreferences prefs = context.getSharedPreferences(PreferenceKeys.PREFS_FILE, 0);
				// The flags are written in one commit, so the activity sees all three reset
				// together.
				SharedPreferences.Editor ed = prefs.edit();
				ed.putBoolean("announce_dialog_shown", false);
				ed.putBoolean("flag_announce_dialog_shown_saturday", false);
				ed.putBoolean("flag_announce_dialog_shown_sunday", false);
				ed.commit();
				new AnnouncementHelper()
						.announce(context);
			}
		} else {
			Log.i("Clockwork", "false upgrade");
		}
	}
}
