/*
 * Takes ClockworkWallpaperService subclasses through the wallpaper engine lifecycle under
 * Robolectric and checks the camera, the renderer's clocks and gears, the time-change receiver and
 * preference changes. Each test calls start, which creates the service and one engine, reports a
 * created 720 by 1280 surface and visibility, runs the due main-looper tasks and returns the
 * renderer from createScene; the first test checks that this is the engine's scene. Time moves
 * only through idle, which advances the main looper's clock, so gear angles and clock times are
 * checked against those milliseconds. stop hides and destroys the engine and then the service. The
 * default time zone, which one test changes, is restored after each test.
 */
package com.vm.android.clockwork;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.vm.android.settings.DefaultValues;

import java.time.Duration;
import java.util.TimeZone;

import org.andengine.b.a.a_2;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ClockworkWallpaperServiceTest {
    /**
     * JUnit makes a new instance for each test, so this holds the default zone as it was before
     * that test.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private ServiceController<? extends ClockworkWallpaperService> controller;
    private ClockworkWallpaperService service;
    private WallpaperService.Engine engine;
    private SurfaceHolder holder;

    /** The full version: preferences and update checks on, settings left to them. */
    public static class Full extends ClockworkWallpaperService {
        @Override
        protected Settings createSettings() {
            return new Settings() {
                @Override
                public void reset() {
                }
            };
        }
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private Renderer start(Class<? extends ClockworkWallpaperService> type) {
        // Only onCreate runs here; the controller is kept so that stop can destroy the service.
        controller = Robolectric.buildService(type).create();
        service = controller.get();
        engine = service.onCreateEngine();
        holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, 0, 720, 1280);
        engine.onVisibilityChanged(true);
        // Idling for zero milliseconds runs the tasks already due without moving the clock.
        idle(0);
        return (Renderer) service.createScene();
    }

    private void stop() {
        engine.onVisibilityChanged(false);
        engine.onDestroy();
        controller.destroy();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static long receivers() {
        // Counts only TimeChangeReceiver registrations, so other receivers the app registers do
        // not change the number.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof TimeChangeReceiver).count();
    }

    private static void assertNow(Renderer r) {
        // The shown time may differ from the current time by up to one second.
        assertEquals(System.currentTimeMillis(), r.getClockTime(0).getTimeInMillis(), 1000);
    }

    @Test
    public void startBuildsCameraAndSceneAndRunsTheClockwork() {
        Renderer r = start(ClockworkWallpaperServiceGoldLite.class);
        assertTrue(r instanceof GoldLiteRenderer);
        assertSame(r, service.getEngine().getScene());
        a_2 camera = service.getEngine().getCamera();
        // The portrait camera values keep the surface's ratio: 720 / 1280 = 0.5625, and 959 ×
        // 0.5625 ≈ 539.4.
        assertEquals(539.4f, camera.e(), 0.1f);
        assertEquals(959f, camera.f(), 0.01f);
        assertTrue(r.isPortrait());
        engine.onVisibilityChanged(true);
        engine.onOffsetsChanged(1f, 0, 0.5f, 0, 0, 0);
        // 577 is half of 1154; without parallax, an offset of 1 leaves the camera centred.
        assertEquals(577f, camera.getCenterX(), 0.01f);
        engine.onSurfaceChanged(holder, 0, 1280, 720);
        assertEquals(1154f, camera.e(), 0.01f);
        // In landscape the same ratio holds the other way round: 1154 × 720 / 1280 ≈ 649.1, and
        // the centre stays at 577.
        assertEquals(649.1f, camera.f(), 0.1f);
        assertEquals(577f, camera.getCenterX(), 0.01f);
        assertFalse(r.isPortrait());

        assertNow(r);
        assertEquals(TimeZone.getDefault().getID(), r.getClockTime(2).getTimeZone().getID());
        long shown = r.getClockTime(0).getTimeInMillis();
        idle(2000);
        // The clock advances with the looper's two seconds, to within 50 ms.
        assertEquals(shown + 2000, r.getClockTime(0).getTimeInMillis(), 50);
        // speed 100 is a factor of 2: 2 * 6 degrees a second
        assertEquals(24f, r.getGearAngle(0), 0.5f);
        // Gear group 4 turns at the same default rate as group 0.
        assertEquals(24f, r.getGearAngle(4), 0.5f);
    }

    @Test
    public void timeChangesUpdateTheRenderer() {
        Renderer r = start(ClockworkWallpaperServiceGoldLite.class);
        // Exactly one time-change receiver is registered while the wallpaper runs.
        assertEquals(1, receivers());
        idle(5000);
        service.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        // The broadcast is delivered on the main looper, so idle(0) lets the receiver run before
        // the check; after five idle seconds, the clock matches the current time again.
        idle(0);
        assertNow(r);
        // The renderer takes the new default zone only once the zone-changed broadcast has been
        // delivered.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        service.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        idle(0);
        assertEquals("Asia/Tokyo", r.getClockTime(0).getTimeZone().getID());
        idle(5000);
        // restart also brings the clock back to the current time after another five seconds.
        service.restart();
        assertNow(r);
    }

    @Test
    public void stopUnregistersAndDisposes() {
        Renderer r = start(ClockworkWallpaperServiceGoldLite.class);
        // Creating a second engine does not register another receiver, so the count stays at one.
        service.onCreateEngine().onCreate(holder); // a second engine, as for the preview
        assertEquals(1, receivers());
        stop();
        assertEquals(0, receivers());
        // After stop the renderer is unloaded and its gears no longer move with looper time, so
        // the angle must match exactly.
        assertFalse(r.isLoaded());
        float angle = r.getGearAngle(0);
        idle(1000);
        assertEquals(angle, r.getGearAngle(0), 0f);
    }

    @Test
    public void fullVersionAppliesPreferencesUntilStopped() {
        Renderer r = start(Full.class);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(service);
        idle(5000);
        // With SPEED_2 at 50, group 1 gains 12 degrees in two seconds, half of group 0's 24
        // degrees at the default speed (2 × 6 × 2).
        prefs.edit().putInt(PreferenceKeys.SPEED_2, 50).commit();
        assertNow(r);
        float[] before = { r.getGearAngle(0), r.getGearAngle(1) };
        idle(2000);
        assertEquals(24f, r.getGearAngle(0) - before[0], 0.5f);
        assertEquals(12f, r.getGearAngle(1) - before[1], 0.5f);

        prefs.edit().putString(com.vm.android.wallpaper.PreferenceKeys.PARALLAX,
                DefaultValues.reloadDefault()).commit(); // the switched-on value
        engine.onOffsetsChanged(1f, 0, 0.5f, 0, 0, 0);
        a_2 camera = service.getEngine().getCamera();
        // With parallax on, an offset of 1 moves the camera to the right end: its centre sits half
        // a camera width (539.4 / 2) left of the 1154 edge, at about 884.3.
        assertEquals(1154f - 539.4f / 2, camera.getCenterX(), 0.1f);

        idle(5000);
        long shown = r.getClockTime(0).getTimeInMillis();
        stop();
        prefs.edit().putInt(PreferenceKeys.SPEED_1, 50).commit();
        // After stop, a speed change no longer reaches the renderer, and its clock keeps the time
        // read before stopping.
        assertEquals(shown, r.getClockTime(0).getTimeInMillis());
    }
}
