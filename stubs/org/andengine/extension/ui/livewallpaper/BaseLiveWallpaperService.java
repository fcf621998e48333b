// Stands in for AndEngine's live wallpaper service (an engine library): a WallpaperService whose
// engine drives the callbacks below in the order a live wallpaper gets them.
package org.andengine.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.andengine.b.a_2;
import org.andengine.opengl.util.e;

/**
 * Creation builds the engine from m(); each new surface gives a(gl), then the resources,
 * scene and populate callbacks; visibility resumes or pauses the engine; destruction calls l().
 */
public abstract class BaseLiveWallpaperService extends WallpaperService {
    private a_2 engine;
    private e glState;
    private boolean sceneLoaded;

    /** @return the options the engine is built from */
    public abstract org.andengine.b.c.b m();

    /** Creates the resources, then calls the callback. */
    public abstract void a(org.andengine.ui.b callback);

    /** Creates the scene and hands it to the callback. */
    public abstract void a(org.andengine.ui.c callback);

    /** Populates the scene, then calls the callback. */
    public abstract void a(org.andengine.ui.d callback);

    /** The engine is being destroyed. */
    public abstract void l();

    /** Builds the engine from its options. */
    public a_2 a(org.andengine.b.c.b options) {
        return new a_2(options);
    }

    /** A surface was created. */
    public void a(e glState) {
    }

    /** The surface changed its size. */
    public void a(e glState, int width, int height) {
    }

    /** The wallpaper offsets changed. */
    protected void a(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
            int xPixelOffset, int yPixelOffset) {
    }

    /** Reloads the resources; without textures there is nothing to reload. */
    public void h() {
    }

    /** The wallpaper became visible: the engine runs. */
    protected void o() {
        engine.start();
    }

    /** Creates the resources and the scene again. */
    public void restart() {
        if (engine != null) {
            createGame();
        }
    }

    /** @return whether the scene is populated */
    public final boolean s() {
        return sceneLoaded;
    }

    public final a_2 getEngine() {
        return engine;
    }

    private void createGame() {
        sceneLoaded = false;
        a((org.andengine.ui.b) () -> a((org.andengine.ui.c) scene -> {
            engine.setScene(scene);
            a((org.andengine.ui.d) () -> sceneLoaded = true);
        }));
    }

    /**
     * The live wallpaper engine that calls the service back.
     */
    public class LiveWallpaperEngine extends Engine {
        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            engine = a(m());
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            glState = new e();
            a(glState);
            createGame();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            a(glState, width, height);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                o();
            } else {
                engine.stop();
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
                float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            a(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }

        @Override
        public void onDestroy() {
            engine.stop();
            l();
            super.onDestroy();
        }
    }
}
