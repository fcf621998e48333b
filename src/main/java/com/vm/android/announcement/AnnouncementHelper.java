/*
 * Offers the new-version announcement in two ways. createDialog builds an alert with both buttons
 * wired to the caller's listener. announce posts a notification; tapping it opens
 * ClockworkSettingsActivityGoldLite. Both use the same title and text strings.
 */
package com.vm.android.announcement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.vm.android.R;
import com.vm.android.clockwork.ClockworkSettingsActivityGoldLite;

/**
 * The announcement of the new version: a dialog on the settings screen, and a
 * notification that leads there after an upgrade.
 */
public class AnnouncementHelper {
	private static final String CHANNEL = "announcement";

	public static Dialog createDialog(Activity activity,
			DialogInterface.OnClickListener listener) {
		// One listener serves both buttons; it tells them apart by the button argument it
		// receives.
		return new AlertDialog.Builder(activity)
				.setTitle(R.string.announcement_title)
				.setMessage(R.string.announcement_text)
				.setPositiveButton(R.string.announcement_open, listener)
				.setNegativeButton(R.string.close, listener).create();
	}

	public void announce(Context context) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From API 26 a notification needs a channel. It is created on every call, and Android
		// keeps an existing channel with the same id.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL,
					context.getString(R.string.announcement_title),
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		Intent intent = new Intent(context,
				ClockworkSettingsActivityGoldLite.class);
		builder.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(context.getString(R.string.announcement_title))
				.setContentText(context.getString(R.string.announcement_text))
				.setContentIntent(PendingIntent.getActivity(context, 0, intent,
						PendingIntent.FLAG_IMMUTABLE)).setAutoCancel(true);
		// The fixed id 1 makes a later announce replace this notification instead of adding
		// another.
		manager.notify(1, builder.build());
	}
}
