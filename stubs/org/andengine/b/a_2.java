// Stands in for AndEngine's engine (an engine library). Nothing is drawn: while it runs, it steps
// its scene on the main looper with the seconds elapsed since the last step.
package org.andengine.b;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.andengine.scene.Scene;

/**
 * The engine, built from its options.
 */
public class a_2 {
    private static final long FRAME_MILLIS = 40;

    private final org.andengine.b.a.a_2 camera;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Scene scene;
    private boolean running;
    private long lastStep;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            onUpdate((now - lastStep) / 1000f);
            lastStep = now;
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public a_2(org.andengine.b.c.b options) {
        camera = options.getCamera();
    }

    public org.andengine.b.a.a_2 getCamera() {
        return camera;
    }

    public Scene getScene() {
        return scene;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    /** Starts stepping the scene, unless it already runs. */
    public void start() {
        if (!running) {
            running = true;
            lastStep = SystemClock.uptimeMillis();
            handler.postDelayed(step, FRAME_MILLIS);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(step);
    }

    /**
     * One step: updates the scene.
     */
    protected void onUpdate(float secondsElapsed) {
        if (scene != null) {
            scene.update(secondsElapsed);
        }
    }
}
