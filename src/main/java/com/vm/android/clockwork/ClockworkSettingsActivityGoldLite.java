/*
 * Decides at startup whether to show an announcement dialog instead of the usual startup dialog.
 * It uses boolean flags in the wallpaper preferences so the dialog appears at most once on each of
 * two marked days and once on any other day. It builds that dialog through the helper when id 2244
 * is requested.
 */
package com.vm.android.clockwork;

import android.app.Dialog;
import android.content.SharedPreferences;

import com.vm.android.announcement.AnnouncementHelper;
import com.vm.android.wallpaper.WallpaperPreferenceActivityLite;

import java.util.Calendar;

public class ClockworkSettingsActivityGoldLite extends
		WallpaperPreferenceActivityLite {

	@Override
	protected final void showStartupDialog() {
		boolean displayAlert = false;
		if (OnUpgradeReceiver.isUpgradeWindowOpen(this)) {
			SharedPreferences prefs = getWallpaperPreferences();

			Calendar today = Calendar.getInstance();
			boolean alreadyShownToday = false;
			boolean dayAlert = false;

			// On 20 and 21 December 2014 the announcement is shown once per day
			if (today.get(Calendar.YEAR) == 2014
					&& today.get(Calendar.MONTH) == Calendar.DECEMBER) {
				if (today.get(Calendar.DATE) == 20) {
					if (prefs.getBoolean("flag_announce_dialog_shown_saturday",
							false) == false) {
						prefs.edit()
								.putBoolean("flag_announce_dialog_shown_saturday",
										true).commit();
						dayAlert = true;
					} else {
						alreadyShownToday = true;
					}
				} else if (today.get(Calendar.DATE) == 21) {
					if (prefs.getBoolean("flag_announce_dialog_shown_sunday",
							false) == false) {
						prefs.edit()
								.putBoolean("flag_announce_dialog_shown_sunday",
										true).commit();
						dayAlert = true;
					} else {
						alreadyShownToday = true;
					}
				}
			}

			// Outside the two marked days, the general flag allows one showing. On a marked day
			// the decision rests on dayAlert alone, so a second visit that day (alreadyShownToday)
			// falls through to the normal startup dialog.
			if (!alreadyShownToday && !dayAlert
					&& !prefs.getBoolean("announce_dialog_shown", false)) {
				prefs.edit().putBoolean("announce_dialog_shown", true).commit();
				displayAlert = true;
			} else {
				displayAlert = dayAlert;
			}

			if (displayAlert) {
				showDialog(2244);
			} else {
				super.showStartupDialog();
			}
		} else {
			super.showStartupDialog();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Must match the id passed to showDialog above.
		if (id == 2244) {
			return AnnouncementHelper.createDialog(this, new DialogListener(
					this));
		} else {
			return super.onCreateDialog(id);
		}
	}
}
