package com.vm.android.wallpaper;

import org.andengine.scene.Scene;

/**
 * The wallpaper's scene: loaded when the engine creates it, laid out for the orientation of the
 * surface, and disposed when the engine is destroyed.
 */
public abstract class WallpaperScene extends Scene {
    /**
     * Loads the scene.
     */
    public abstract void a();

    /**
     * Disposes the scene.
     */
    public abstract void e();

    /**
     * Lays the scene out for a portrait or a landscape surface.
     */
    public abstract void a(boolean portrait);
}
