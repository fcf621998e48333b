/*
 * Drives the wallpaper through HeadlessWallpaper under Robolectric. Each test writes settings into
 * the default shared preferences, then starts the wallpaper or changes those settings while it
 * runs. The stage is read back through w.call, so every read happens between frames. Gear turning
 * is measured as rotation change over ten frames and scrolling as the camera's x after an offset
 * change. The weather tests point the provider at a WeatherServer through system properties and
 * set a GPS location before start.
 */
package com.garlavan.clockwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garlavan.clockwork.model.ClockworkWidgetGold;
import com.garlavan.clockwork.model.WeatherWidgetGold;
import com.garlavan.clockwork.settings.ClockworkSpeedSettings;
import com.vm.android.clockwork2.R;
import com.vm.clock.ClocksSettings;
import com.vm.clock.TimeZoneInfo;
import com.vm.libgdx.json.GdxJsonValuesHolderFactory;
import com.vm.libgdx.weather.settings.WeatherSettings;
import com.vm.settings.Settings;
import com.vm.settings.SwitchSetting;
import com.vm.settings.ThemeSettings;
import com.vm.weather.model.PressureScale;
import com.vm.weather.model.TemperatureScale;
import com.vm.weather.server.WeatherServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import static com.garlavan.clockwork.HeadlessWallpaper.find;
import static com.vm.weather.WorldWeatherOnlineWeatherProvider.BASE_URL_PROPERTY;
import static com.vm.weather.WorldWeatherOnlineWeatherProvider.UPDATE_PERIOD_PROPERTY;

@RunWith(RobolectricTestRunner.class)
public class ClockworkWallpaperTest {

    private static final int SCROLL = com.vm.android.R.string.scroll_setting_key;
    private static final TemperatureScale F = TemperatureScale.Fahrenheit;
    private final Context context = RuntimeEnvironment.getApplication();
    private final GdxJsonValuesHolderFactory json = GdxJsonValuesHolderFactory.get();
    private WeatherServer server;
    private HeadlessWallpaper w;

    /**
     * Runs after every test, even a failed one. It stops the render loop and server if the test
     * made them and clears both properties, so the next test's provider never reaches this test's
     * server.
     */
    @After
    public void exit() throws Exception {
        if (w != null) w.exit();
        if (server != null) server.stop();
        System.clearProperty(BASE_URL_PROPERTY);
        System.clearProperty(UPDATE_PERIOD_PROPERTY);
    }

    private void put(int key, Settings settings) {
        // commit() writes synchronously, so the value is already stored when the next line starts
        // the wallpaper or lets a frame run.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(key), settings.toStringValue()).commit();
    }

    private Group stage() {
        return w.app().getStage().getRoot();
    }

    private List<Boolean> visible() {
        return find(stage(), ClockworkWidgetGold.class).stream().map(c -> c.isVisible()).collect(Collectors.toList());
    }

    private static List<String> texts(Group group) {
        return find(group, Label.class).stream().map(l -> l.getText().toString()).collect(Collectors.toList());
    }

    /** @return how far the first gear of each group (LU, RD, RU, LD, big gear) turns in 10 frames. */
    private float[] turns() {
        // The first pass (sign -1) subtracts each rotation now; the second waits ten frames and
        // adds the rotation then. Each entry is therefore the change, e.g. 30 then 12 gives -18. s
        // copies sign because the lambda needs an effectively final value.
        float[] turns = new float[5];
        for (int sign = -1; sign <= 1; sign += 2) {
            if (sign > 0) w.frames(10);
            int s = sign;
            w.call(() -> {
                for (int i = 0; i < 5; i++) turns[i] += s * ((Group) stage().getChild(i)).getChild(0).getRotation();
            });
        }
        return turns;
    }

    private float cameraAt(float offset) {
        // A one-element array carries x out of the lambda; offsetChange and the read share one
        // lock hold, so no frame runs between them.
        float[] x = new float[1];
        w.call(() -> {
            w.app().offsetChange(offset, 0, 0, 0, 0, 0);
            x[0] = w.app().getStage().getCamera().position.x;
        });
        return x[0];
    }

    @Test
    public void startShowsClocksInTheirZonesAndTurnsGears() {
        String[] zones = {"Asia/Tokyo", "America/New_York", "Asia/Kolkata"};
        ClocksSettings clocks = new ClocksSettings(json);
        for (int i = 0; i < 3; i++) {
            clocks.getSetting(i).setTimeZoneInfo(new TimeZoneInfo(zones[i]));
            clocks.getSetting(i).setLabel(zones[i]);
        }
        ClockworkSpeedSettings speeds = new ClockworkSpeedSettings(json);
        speeds.setLuGroupSpeed(1.6f);
        speeds.setRdGroupSpeed(0.4f);
        speeds.setBigGearSpeed(0.5f);
        put(R.string.clocks_settings_key, clocks);
        put(R.string.speed_settings_key, speeds);
        put(SCROLL, new SwitchSetting(json, true));
        w = HeadlessWallpaper.start();
        List<ClockworkWidgetGold> shown = find(stage(), ClockworkWidgetGold.class);
        assertEquals(Arrays.asList(false, true, false), visible());
        float[] lite = turns();
        // Before purchase, the LU, RD and LD groups turn alike although 1.6 and 0.4 were set, so
        // the speed settings take effect only after purchase. LU turns negative, which in scene2d
        // is clockwise.
        assertTrue(lite[0] < 0);
        assertEquals(lite[0], lite[1], 1e-3f);
        assertEquals(lite[0], lite[3], 1e-3f);
        assertEquals(577, cameraAt(0), 0.5f);

        w.call(() -> w.app().setPurchasedState(true));
        float[] full = turns();
        float[] expected = {1.6f, 0.4f, 1, 1, 0.5f};
        for (int i = 1; i < 5; i++) {
            // The lite ratios hold each group's base rate and direction, so after purchase each
            // ratio scales by the set speed over the LU speed; for RD, 0.4 / 1.6 * 1 gives 0.25.
            // RU and LD are left at their defaults, expected as 1.
            assertEquals(expected[i] / expected[0] * lite[i] / lite[0], full[i] / full[0], 1e-3f);
        }
        assertEquals(270, cameraAt(0), 0.5f);
        assertEquals(Arrays.asList(true, true, true), visible());
        w.call(() -> {
            for (int i = 0; i < 3; i++) {
                Calendar now = Calendar.getInstance(TimeZone.getTimeZone(zones[i]));
                // The hour hand turns clockwise 30 degrees per hour, so its rotation plus that
                // angle is a whole turn; at 3:30 the hand stands at -105 and the sum is 0.
                float turned = shown.get(i).findActor("hours").getRotation() + (now.get(Calendar.HOUR) + now.get(Calendar.MINUTE) / 60f) * 30;
                // Adding 540 and taking % 360 again maps any remainder into -180 to 180, so a sum
                // of 359.8 counts as an error of -0.2, within the half degree allowed.
                assertEquals(0, (turned % 360 + 540) % 360 - 180, 0.5f);
                assertEquals(zones[i], texts(shown.get(i)).get(0));
            }
        });
    }

    @Test
    public void changedPreferencesReachTheStage() {
        w = HeadlessWallpaper.start();
        w.call(() -> w.app().setPurchasedState(true));
        float[] before = turns();
        ThemeSettings theme = new ThemeSettings(json);
        theme.setTheme(2);
        ClocksSettings clocks = new ClocksSettings(json);
        clocks.getSetting(0).setLabel("Home");
        clocks.getSetting(2).setVisible(false);
        ClockworkSpeedSettings speeds = new ClockworkSpeedSettings(json);
        speeds.setRuGroupSpeed(1.7f);
        // The puts run under the lock, so whatever the preference listeners change on the stage
        // lands between frames, not during one.
        w.call(() -> {
            put(R.string.theme_settings_key, theme);
            put(R.string.clocks_settings_key, clocks);
            put(R.string.speed_settings_key, speeds);
        });
        float[] after = turns();
        // Only RU was set (1.7) and the rest keep their defaults, so RU's rate relative to LU
        // grows by 1.7.
        assertEquals(1.7f * before[2] / before[0], after[2] / after[0], 1e-3f);
        List<ClockworkWidgetGold> shown = find(stage(), ClockworkWidgetGold.class);
        w.call(() -> {
            Image face = shown.get(1).findActor("face");
            assertEquals(2, ((AtlasRegion) ((TextureRegionDrawable) face.getDrawable()).getRegion()).index);
            assertEquals("Home", texts(shown.get(0)).get(0));
            assertEquals(Arrays.asList(true, true, false), visible());
        });
    }

    @Test
    public void scrollMovesTheViewAcrossTheScene() {
        w = HeadlessWallpaper.start();
        w.call(() -> put(SCROLL, new SwitchSetting(json, true)));
        assertEquals(577, cameraAt(0), 0.5f);
        w.call(() -> w.app().setPurchasedState(true));
        // While purchased, the camera x follows the offset linearly, from 270 at 0 to 884 at 1,
        // with 577 halfway; in lite mode and with scroll off it stays at 577 for offset 0.
        assertEquals(270, cameraAt(0), 0.5f);
        assertEquals(884, cameraAt(1), 0.5f);
        assertEquals(577, cameraAt(0.5f), 0.5f);
        w.call(() -> put(SCROLL, new SwitchSetting(json, false)));
        assertEquals(577, cameraAt(0), 0.5f);
    }

    /** Starts with the weather on at that place; idles the main looper (location, licence refusal). */
    private WeatherWidgetGold startWithWeather(double latitude, double longitude) {
        server = WeatherServer.start();
        System.setProperty(BASE_URL_PROPERTY, server.getBaseUrl());
        // An update period of 0 makes a resume fetch again, which the test relies on after
        // blanking the labels.
        System.setProperty(UPDATE_PERIOD_PROPERTY, "0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location place = new Location(LocationManager.GPS_PROVIDER);
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        shadowOf(context.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, place);
        put(R.string.weather_settings_key, weather(true));
        w = HeadlessWallpaper.start();
        WeatherWidgetGold widget = find(stage(), WeatherWidgetGold.class).get(0);
        assertFalse(widget.isVisible());
        shadowOf(Looper.getMainLooper()).idle();
        return widget;
    }

    private WeatherSettings weather(boolean show) {
        WeatherSettings settings = new WeatherSettings(json);
        settings.setShowWeather(show);
        settings.setTemperatureScale(F);
        return settings;
    }

    private void await(BooleanSupplier done) {
        boolean[] ok = new boolean[1];
        // Checks the condition under the lock, then lets one frame pass, at most 500 times;
        // frames() itself fails if no frame comes within ten seconds.
        for (int i = 0; i < 500 && !ok[0]; i++, w.frames(1)) w.call(() -> ok[0] = done.getAsBoolean());
        assertTrue(ok[0]);
    }

    private void assertNoFetchOnResume() throws InterruptedException {
        // The test reads a weather fetch as a runnable posted to the render thread, so an
        // unchanged post count 300 ms after resume means resume started none.
        int posts = w.posts();
        w.call(w.app()::resume);
        Thread.sleep(300);
        assertEquals(posts, w.posts());
    }

    @Test
    public void weatherFromTheServiceStandIn() throws Exception {
        WeatherWidgetGold widget = startWithWeather(51.5, -0.12);
        // The expected texts come from the scales: 14 C is 14 * 9 / 5 + 32 = 57.2, shown as 57°F,
        // and 101200 Pa is about 759.06 torr, shown as 759 mm Hg.
        List<String> expected = Arrays.asList(F.getDisplayValue(14), PressureScale.Torr.getDisplayValue(101200), "77%",
                F.getDisplayValue(16), "70%", F.getDisplayValue(18), "60%");
        await(() -> texts(widget).containsAll(expected));
        assertTrue(widget.isVisible());

        // Blanking every label and resuming proves the texts come back from a new fetch, not from
        // what was drawn before.
        w.call(() -> find(widget, Label.class).forEach(l -> l.setText("")));
        w.call(w.app()::resume);
        await(() -> texts(widget).containsAll(expected));

        w.call(() -> put(R.string.weather_settings_key, weather(false)));
        assertFalse(widget.isVisible());
        assertNoFetchOnResume();

        int posts = w.posts();
        w.call(() -> put(R.string.weather_settings_key, weather(true)));
        shadowOf(Looper.getMainLooper()).idle();
        // Turning weather on again must post something to the render thread; after exit, no resume
        // may post anything.
        await(() -> w.posts() > posts);
        w.exit();
        assertNoFetchOnResume();
    }

    @Test
    public void placeWithoutWeatherShowsNothing() throws Exception {
        WeatherWidgetGold widget = startWithWeather(0, 0);
        // Waits half a second for any fetch and two frames for posted results to run; at 0, 0 the
        // widget must stay hidden with every label empty.
        Thread.sleep(500);
        w.frames(2);
        w.call(() -> assertTrue(!widget.isVisible() && texts(widget).stream().allMatch(String::isEmpty)));
    }

    @Test
    public void refusedLicenceClearsTheStage() {
        w = HeadlessWallpaper.start();
        // Without idling, the licence refusal queued on the main looper has not been delivered and
        // the stage is still built; once delivered, two frames later the stage is empty.
        assertTrue(stage().hasChildren());
        shadowOf(Looper.getMainLooper()).idle();
        w.frames(2);
        assertFalse(stage().hasChildren());
    }
}
