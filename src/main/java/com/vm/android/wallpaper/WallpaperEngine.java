package com.vm.android.wallpaper;

import android.content.SharedPreferences;
import android.view.SurfaceHolder;

import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;

/**
 * The live wallpaper engine of a {@link Gles2WallpaperService}. On creation it writes the missing
 * defaults, registers the listener on the preferences and hands it all of them (a null key), lets
 * the service apply its settings once and starts the update checker.
 */
class WallpaperEngine extends BaseLiveWallpaperService.LiveWallpaperEngine {

    private final Gles2WallpaperService service;
    private final SharedPreferences.OnSharedPreferenceChangeListener listener;

    WallpaperEngine(Gles2WallpaperService service,
	    SharedPreferences.OnSharedPreferenceChangeListener listener) {
	service.super();
	this.service = service;
	this.listener = listener;
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
	super.onCreate(surfaceHolder);
	SharedPreferences prefs = service.getPreferences();
	Gles2WallpaperService.initDefaults(prefs);
	prefs.registerOnSharedPreferenceChangeListener(listener);
	listener.onSharedPreferenceChanged(prefs, null);
	service.onSettingsChanged();
	service.startUpdateChecker();
    }
}
