/*
 * Forwards every received broadcast to the wallpaper callback's onTimeChanged; the registering
 * service decides which actions reach it.
 */
package com.vm.android.clockwork;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TimeChangeReceiver extends BroadcastReceiver {
	private WallpaperCallbacks wallpaperService;

	public TimeChangeReceiver(WallpaperCallbacks wallpaperService) {
		this.wallpaperService = wallpaperService;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		wallpaperService.onTimeChanged();
	}
}
