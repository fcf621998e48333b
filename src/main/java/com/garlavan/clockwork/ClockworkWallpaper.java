package com.garlavan.clockwork;

import android.os.Handler;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.StrictPolicy;

/**
 * The live wallpaper service: runs ClockworkAndroid and checks the licence with Google Play. An
 * unlicensed copy shows an empty stage.
 */
public abstract class ClockworkWallpaper extends AndroidLiveWallpaperService {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LicenseChecker licenseChecker;

    /**
     * @return whether this is the full version (scrolling starts on).
     */
    protected abstract boolean isFullVersion();

    /**
     * @return the app's licensing public key, Base64-encoded.
     */
    protected abstract String getPublicKey();

    @Override
    public void onCreateApplication() {
        super.onCreateApplication();
        final ClockworkAndroid listener = new ClockworkAndroid(this, handler);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        initialize(listener, config);

        licenseChecker = new LicenseChecker(this, new StrictPolicy(), getPublicKey());
        licenseChecker.checkAccess(new LicenseCheckerCallback() {
            @Override
            public void allow(int reason) {
            }

            @Override
            public void dontAllow(int reason) {
                onNotLicensed(listener);
            }

            @Override
            public void applicationError(int errorCode) {
                onNotLicensed(listener);
            }
        });
    }

    /**
     * Clears the stage on the render thread, after create().
     */
    private void onNotLicensed(final ClockworkAndroid listener) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                listener.onNotLicensed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (licenseChecker != null) {
            licenseChecker.onDestroy();
        }
    }
}
