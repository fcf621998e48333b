package com.garlavan.clockwork;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.vm.libgdx.headless.StandInGL20;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

/**
 * The lite wallpaper doing the engine's part off-device: initialize() runs the listener in libGDX's
 * headless backend (GL stand-in) on a 1080 x 1920 screen. Frames, posted runnables and call() take
 * turns.
 */
public class HeadlessWallpaper extends ClockworkLiteWallpaper {

    private final Object lock = new Object();
    private ClockworkAndroid app;
    private HeadlessApplication application;
    private Thread renderThread;
    private volatile int frames;
    private volatile int posts;
    private volatile Throwable error;

    public static HeadlessWallpaper start() {
        HeadlessWallpaper wallpaper = Robolectric.setupService(HeadlessWallpaper.class);
        wallpaper.onCreateApplication();
        return wallpaper;
    }

    @Override
    public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
        app = (ClockworkAndroid) listener;
        Gdx.gl = Gdx.gl20 = StandInGL20.create();
        application = new HeadlessApplication(new ApplicationListener() {
            public void create() {
                renderThread = Thread.currentThread();
                step(() -> { app.create(); app.resize(1080, 1920); });
            }
            public void render() { step(app::render); frames++; }
            public void dispose() { step(app::dispose); }
            public void resize(int width, int height) { }
            public void pause() { }
            public void resume() { }
        }) {
            @Override
            public boolean executeRunnables() { step(super::executeRunnables); return true; }
            @Override
            public void postRunnable(Runnable runnable) { posts++; super.postRunnable(runnable); }
        };
        frames(1);
    }

    private void step(Runnable step) {
        synchronized (lock) {
            try {
                if (error == null) step.run();
            } catch (Throwable t) {
                error = t;
            }
        }
    }

    public ClockworkAndroid app() { return app; }

    /** @return how many runnables were posted to the render thread. */
    public int posts() { return posts; }

    /** Runs the caller's code between frames. */
    public void call(Runnable code) { synchronized (lock) { code.run(); } }

    /** Waits for n more frames; throws what the render thread threw. */
    public void frames(int n) {
        int end = frames + n;
        for (long t = System.currentTimeMillis() + 10000; frames < end && error == null && System.currentTimeMillis() < t; ) {
            LockSupport.parkNanos(1000000);
        }
        if (error != null || frames < end) throw new AssertionError("render thread", error);
    }

    /** Ends the render loop, which disposes the listener. */
    public void exit() throws InterruptedException {
        application.exit();
        renderThread.join();
        if (error != null) throw new AssertionError("render thread", error);
    }

    /** @return the actors of that class in the group and below it. */
    public static <T> List<T> find(Group group, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) found.add(type.cast(actor));
            if (actor instanceof Group) found.addAll(find((Group) actor, type));
        }
        return found;
    }
}
