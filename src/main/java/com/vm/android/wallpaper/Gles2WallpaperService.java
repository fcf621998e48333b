/*
 * Sizes, positions and re-creates an OpenGL ES 2 live wallpaper camera, and lets subclasses supply
 * the desired size, the scene and the reset and settings hooks. Surface size changes go through
 * computeSurfaceSize and then updateCamera, which creates the camera once and afterwards resizes
 * the same object. Wallpaper offsets and the PARALLAX preference both end in refreshCamera, which
 * shifts the camera horizontally. The needReload and waitingForSurface flags are set in
 * onCreateEngine and a(pGLState) and cleared in a(ui.b); o() reads them to decide whether to call
 * h().
 */
package com.vm.android.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.WindowManager;

import com.vm.android.update.SettingsChangeListener;
import com.vm.android.update.UpdateChecker;
import com.vm.android.settings.DefaultValues;

import org.andengine.b.a.a_2;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;

/**
 * A wallpaper service that performs the OpenGL ES 2 rendering.
 * 
 */
public abstract class Gles2WallpaperService extends BaseLiveWallpaperService
	implements SharedPreferences.OnSharedPreferenceChangeListener,
	SettingsChangeListener {

    WallpaperEngine engine;

    /**
     * Stays null until the first updateCamera call, so every camera use checks for null first.
     */
    private a_2 camera;
    private float scale = 1;
    private boolean parallaxEnabled = false;
    /**
     * Holds the last xOffset from a(...) and is read by applyScrollOffset; 0.5 is used until the
     * first offset arrives.
     */
    private float scrollOffset = 0.5f;

    UpdateChecker updateChecker;

    /**
     * reloadDisabled is true when the RELOAD preference parses as false; while set, o() never calls
     * h().
     */
    boolean reloadDisabled = false;
    boolean needReload = false;
    Boolean lastValue = null;
    boolean waitingForSurface = true;

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the service, so
     * SceneTask runs on that thread.
     */
    private Handler handler = new Handler();

    @Override
    public final org.andengine.b.a_2 a(
	    org.andengine.b.c.b pEngineOptions) {
	return new EngineFactory(this, pEngineOptions);
    }

    public abstract int getDesiredWidth();

    public abstract int getDesiredHeight();

    protected abstract void onEngineReset();

    protected abstract WallpaperScene createScene();

    protected abstract void onSettingsChanged();

    /**
     * Moves the camera along with the wallpaper offset when parallax is
     * enabled.
     */
    @Override
    protected final void a(float xOffset, float yOffset,
	    float xOffsetStep, float yOffsetStep, int xPixelOffset,
	    int yPixelOffset) {
	super.a(xOffset, yOffset, xOffsetStep, yOffsetStep,
		xPixelOffset, yPixelOffset);
	if (parallaxEnabled && camera != null) {
	    scrollOffset = xOffset;
	    applyScrollOffset();
	}
    }

    @Override
    public final synchronized void a(org.andengine.opengl.util.e pGLState) {
	// Marks the engine as needing a reload; o() will not call h() until a(ui.b) clears needReload.
	needReload = true;
	waitingForSurface = false;
	super.a(pGLState);
    }

    /**
     * Creates the camera with the proper size.
     */
    @Override
    public final void a(org.andengine.opengl.util.e pGLState,
	    int pWidth, int pHeight) {
	super.a(pGLState, pWidth, pHeight);
	float[] size = computeSurfaceSize(pWidth, pHeight);
	updateCamera(size);
    }

    @Override
    public final void a(org.andengine.ui.b pCallback) {
	// The subclass reset runs before needReload is cleared, and the callback fires only after both
	// steps.
	onEngineReset();
	needReload = false;
	pCallback.a();
    }

    @Override
    public final void a(org.andengine.ui.c pCallback) {
	WallpaperScene scene = createScene();
	scene.a();
	pCallback.a(scene);
    }

    @Override
    public final void a(
	    final org.andengine.ui.d pCallback) {
	handler.post(new SceneTask(this, pCallback));
    }

    @Override
    public final void l() {
	WallpaperScene scene = createScene();
	scene.e();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.andengine.extension.ui.livewallpaper.
     * BaseLiveWallpaperService#h()
     */
    @Override
    public synchronized void h() {
	super.h();
	// Re-applies the parallax or centered position after super.h().
	refreshCamera();
    }

    protected boolean shouldStartUpdates() {
	return true;
    }

    /**
     * Creates and starts the update checker if
     * {@link #shouldStartUpdates()} allows it.
     */
    void startUpdateChecker() {
	if (shouldStartUpdates()) {
	    updateChecker = new UpdateChecker(this, "", this);
	    updateChecker.start();
	}
    }

    @Override
    protected final void o() {
	super.o();
	// All three conditions must hold: reload not disabled by preference, s() true, and neither
	// flag set.
	if (!reloadDisabled && s()) {
	    org.andengine.d.e.a.b(getClass().getSimpleName()
		    + ".onResume[needReload=" + needReload
		    + ", waitingForSurface=" + waitingForSurface
		    + "] @(Thread: '" + Thread.currentThread().getName()
		    + "')");
	    if (!needReload && !waitingForSurface) {
		h();
	    }
	}
    }

    /**
     * Refreshes the camera position using the current value of the horizontal
     * position - global variable {@link #scrollOffset}.
     */
    private void applyScrollOffset() {
	// Worked example: with camera.e() at 539.4, offset 0 gives 269.7 and offset 1 gives 884.3, so
	// the first argument moves linearly between those values.
	final float diff = (1154.0F - camera.e())
		* scrollOffset;
	camera.a(
		diff + camera.e() / 2, camera.h());
    }

    private a_2 updateCamera(float[] size) {
	// Width equal to height counts as landscape. For a {539.4, 959} size, offsetX = (1154 - 539.4)
	// / 2 = 307.3 and offsetY stays 0.
	boolean portrait = size[0] < size[1];
	float offsetX = 0, offsetY = 0;
	if (portrait) {
	    // portrait
	    offsetX = (1154.0F - size[0]) / 2;
	} else {
	    // landscape
	    offsetY = (959.0F - size[1]) / 2;
	}
	WallpaperScene scene = createScene();
	if (scene != null) {
	    scene.a(portrait);
	}
	// Later calls reuse the same camera object, passing the offsets and the opposite corner
	// (offset plus size).
	if (camera == null) {
	    camera = new a_2(offsetX, offsetY, size[0],
		    size[1]);
	} else {
	    camera.a(offsetX, offsetY, offsetX + size[0], offsetY
		    + size[1]);
	}
	refreshCamera();
	return camera;
    }

    /**
     * Determines the size of the Surface given the size of the current
     * wallpaper scene.
     * 
     * @param width
     *            the width of the Surface
     * @param height
     *            the height of the Surface
     * @return a 2-element array containing the Surface dimensions
     */
    private float[] computeSurfaceSize(float width, float height) {
	// Worked example: 720x1280 gives scale 959/1280 ≈ 0.749 and {539.4, 959}; 1280x720 gives scale
	// 1154/1280 ≈ 0.902 and {1154, 649.1}.
	if (width < height) {
	    scale = 959.0F / height;
	    return new float[] { scale * width, 959.0F };
	}
	scale = 1154.0F / width;
	return new float[] { 1154.0F, scale * height };
    }

    protected static void initDefaults(SharedPreferences prefs) {
	// Only missing keys are written, so values the user has already set are kept; each key is
	// committed separately.
	if (!prefs.contains(PreferenceKeys.PARALLAX)) {
	    prefs.edit()
		    .putString(PreferenceKeys.PARALLAX,
			    DefaultValues.parallaxDefault()).commit();
	}
	if (!prefs.contains(PreferenceKeys.RELOAD)) {
	    prefs.edit()
		    .putString(PreferenceKeys.RELOAD,
			    DefaultValues.reloadDefault()).commit();
	}
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
	// A new engine starts with both flags set, so o() skips h() until a surface arrives.
	needReload = true;
	waitingForSurface = true;
	engine = new WallpaperEngine(this, this);
	return engine;
    }

    private void refreshCamera() {
	if (camera != null) {
	    if (parallaxEnabled) {
		applyScrollOffset();
	    } else {
		// Without parallax, the first argument is fixed at 577, half of 1154, the value
		// applyScrollOffset reaches at offset 0.5.
		camera.a(
			577.0F, camera.h());
	    }
	}
    }

    protected final SharedPreferences getPreferences() {
	return getSharedPreferences(getString(StringIds.PREFERENCES_NAME),
		MODE_PRIVATE);
    }

    @Override
    public final org.andengine.b.c.b m() {
	float[] surface;
	// updateCamera runs on both paths, so the first call here creates the camera from the display
	// size.
	if (camera != null) {
	    surface = new float[] { camera.e(), camera.f() };
	} else {
	    Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
		    .getDefaultDisplay();
	    surface = computeSurfaceSize(display.getWidth(),
		    display.getHeight());
	}
	return new org.andengine.b.c.b(
		new org.andengine.b.c.a.b(), updateCamera(surface));
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
	    String key) {
	// A null key is treated as a change to every preference, so both values are re-read.
	if (key == null || PreferenceKeys.PARALLAX.equals(key)) {
	    parallaxEnabled = DefaultValues.parse(sharedPreferences
		    .getString(PreferenceKeys.PARALLAX, null));
	    refreshCamera();
	}
	if (key == null || PreferenceKeys.RELOAD.equals(key)) {
	    // The stored RELOAD value is inverted: false sets reloadDisabled and stops o() from calling
	    // h().
	    reloadDisabled = !DefaultValues.parse(sharedPreferences
		    .getString(PreferenceKeys.RELOAD, null));
	}
    }

    @Override
    public void onDestroy() {
	// updateChecker stays null when startUpdateChecker was never called or shouldStartUpdates
	// returned false.
	if (updateChecker != null) {
	    updateChecker.stop();
	}
	super.onDestroy();
    }

}
