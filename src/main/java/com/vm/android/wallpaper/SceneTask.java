package com.vm.android.wallpaper;

/**
 * Reports the scene populated, under the service's lock, on the thread of the handler it is
 * posted to.
 */
class SceneTask implements Runnable {

    private final Gles2WallpaperService service;
    private final org.andengine.ui.d callback;

    SceneTask(Gles2WallpaperService service, org.andengine.ui.d callback) {
	this.service = service;
	this.callback = callback;
    }

    @Override
    public void run() {
	synchronized (service) {
	    callback.a();
	}
    }
}
