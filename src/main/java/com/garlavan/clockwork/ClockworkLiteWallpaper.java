/*
 * Lite build of the wallpaper: isFullVersion is always false, and getPublicKey returns a fixed key
 * string.
 */
package com.garlavan.clockwork;

public class ClockworkLiteWallpaper extends ClockworkWallpaper {

    @Override
    protected boolean isFullVersion() {
        return false;
    }

    @Override
    protected String getPublicKey() {
        return "YOUR_LICENSE_PUBLIC_KEY";
    }

}
