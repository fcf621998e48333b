package com.vm.android.wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Implementation of live wallpaper settings activity for the LITE version of
 * the application. Extends {@link WallpaperPreferenceActivity} in order to
 * provide a link to the {@link #showUpgradeOption() market}.
 * 
 */
public class WallpaperPreferenceActivityLite extends
	WallpaperPreferenceActivity {

    @Override
    protected final boolean initLiteVersion() {
	showUpgradeOption();
	return true;
    }

    public void onUpgradeClick(View v) {
	String appPackage = getPackageName();
	// Drops the last package segment, so a.b.lite opens the listing for a.b; a name without a dot
	// makes substring throw.
	int i = appPackage.lastIndexOf(".");
	String marketPackage = appPackage.substring(0, i);
	Uri d = Uri.parse("market://details?id=" + marketPackage);
	Intent intent = new Intent(Intent.ACTION_VIEW, d);
	// With no app to handle market URIs the failure is only logged, and the settings screen stays
	// open.
	try {
	    startActivity(intent);
	} catch (Exception e) {
	    org.andengine.d.e.a.b("no market", e);
	}
    }

}
