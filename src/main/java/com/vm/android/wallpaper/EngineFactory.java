package com.vm.android.wallpaper;

/**
 * The engine of a {@link Gles2WallpaperService}. Each update runs under the service's lock, like
 * the service's own synchronized methods that move the camera and restart the scene.
 */
class EngineFactory extends org.andengine.b.a_2 {

    private final Gles2WallpaperService service;

    EngineFactory(Gles2WallpaperService service,
	    org.andengine.b.c.b options) {
	super(options);
	this.service = service;
    }

    @Override
    protected void onUpdate(float secondsElapsed) {
	synchronized (service) {
	    super.onUpdate(secondsElapsed);
	}
    }
}
