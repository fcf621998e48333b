/*
 * Runs the app under Robolectric in three stages and prints what each one shows, finishing each
 * stage before the next begins. First the settings activity comes up, and its preference titles
 * and keys are listed along with whether the upgrade button is visible. Before the lite libGDX
 * wallpaper starts, the weather path is prepared: the local WeatherServer's URL goes into a system
 * property, fine location is granted, a last known GPS fix is set, and weather settings with
 * showing switched on are saved. The wallpaper is then stepped frame by frame, with the main
 * looper idled so the location request and licence answer arrive. Last, the older service goes
 * through the engine lifecycle and two seconds of looper time before its renderer is read.
 */
package com.garlavan.clockwork;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garlavan.clockwork.model.ClockworkWidgetGold;
import com.garlavan.clockwork.model.WeatherWidgetGold;
import com.vm.android.clockwork.ClockworkSettingsActivityGoldLite;
import com.vm.android.clockwork.ClockworkWallpaperServiceGoldLite;
import com.vm.android.clockwork.Renderer;
import com.vm.android.clockwork2.R;
import com.vm.libgdx.json.GdxJsonValuesHolderFactory;
import com.vm.libgdx.weather.settings.WeatherSettings;
import com.vm.weather.WorldWeatherOnlineWeatherProvider;
import com.vm.weather.server.WeatherServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app in its host here (README): the settings activity, the lite wallpaper's libGDX
 * listener and the older wallpaper service, and prints what each shows. Weather comes from the
 * weather-service stand-in for a device in London.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so its preference screen
        // and views exist when they are read below.
        ClockworkSettingsActivityGoldLite settings = Robolectric.buildActivity(ClockworkSettingsActivityGoldLite.class).setup().get();
        PreferenceScreen screen = settings.getPreferenceScreen();
        System.out.println("Settings screen:");
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            System.out.println("  " + screen.getPreference(i).getTitle() + " [" + screen.getPreference(i).getKey() + "]");
        }
        // The button's id comes from the wallpaper library's R, not from the app's own R imported
        // above.
        System.out.println("  upgrade button shown: " + (settings.findViewById(com.vm.android.wallpaper.R.id.upgradeButton).getVisibility() == View.VISIBLE));

        WeatherServer server = WeatherServer.start();
        // This is set before the lite wallpaper starts, so the weather fetch the wallpaper makes
        // goes to the local server.
        System.setProperty(WorldWeatherOnlineWeatherProvider.BASE_URL_PROPERTY, server.getBaseUrl());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location london = new Location(LocationManager.GPS_PROVIDER);
        london.setLatitude(51.5);
        london.setLongitude(-0.12);
        // The location request finds this last known GPS fix at 51.5, -0.12, and the server
        // answers with its nearest listed place within 100 km of it.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, london);
        WeatherSettings weather = new WeatherSettings(GdxJsonValuesHolderFactory.get());
        weather.setShowWeather(true);
        // commit() writes synchronously, so the weather settings are already in the default
        // preferences when the wallpaper starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.weather_settings_key), weather.toStringValue()).commit();
        HeadlessWallpaper lite = HeadlessWallpaper.start();
        // The widget is looked up once here and polled below; get(0) takes the first weather
        // widget under the stage root.
        WeatherWidgetGold widget = HeadlessWallpaper.find(lite.app().getStage().getRoot(), WeatherWidgetGold.class).get(0);
        lite.frames(30);
        System.out.println("Lite wallpaper (libGDX, not purchased):");
        lite.call(() -> {
            for (ClockworkWidgetGold clock : HeadlessWallpaper.find(lite.app().getStage().getRoot(), ClockworkWidgetGold.class)) {
                // scene2d counts rotation counterclockwise, so the sign is flipped to print the
                // hour hand's clockwise angle.
                System.out.printf("  clock shown %s, hour hand at %.1f degrees%n", clock.isVisible(), -clock.findActor("hours").getRotation());
            }
            for (int i = 0; i < 5; i++) {
                // Each of the stage root's first five children is cast to a Group, and the
                // rotation of that group's first child is printed.
                System.out.printf("  gear group %d turned to %.1f degrees%n", i, ((Group) lite.app().getStage().getRoot().getChild(i)).getChild(0).getRotation());
            }
        });
        // The location request and the licence refusal wait on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Steps one frame at a time until the widget turns visible and gives up after 300 frames,
        // in which case the line below prints false.
        for (int i = 0; i < 300 && !widget.isVisible(); i++) {
            lite.frames(1);
        }
        lite.call(() -> {
            StringBuilder texts = new StringBuilder();
            for (Label label : HeadlessWallpaper.find(widget, Label.class)) {
                texts.append(' ').append(label.getText());
            }
            System.out.println("  weather widget shown " + widget.isVisible() + ":" + texts);
            System.out.println("  licence refused: the stage holds " + lite.app().getStage().getActors().size + " actors");
        });
        lite.exit();
        server.stop();

        ClockworkWallpaperServiceGoldLite older = Robolectric.setupService(ClockworkWallpaperServiceGoldLite.class);
        WallpaperService.Engine engine = older.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        // The surface is 720 by 1280, the same portrait size that the service test uses.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 720, 1280);
        engine.onVisibilityChanged(true);
        // Advances the main looper's clock by two seconds and runs the tasks due in that time, so
        // the clocks and gears have moved before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Renderer renderer = (Renderer) older.getEngine().getScene();
        System.out.printf("Older wallpaper (engine stand-in): camera %.1f x %.1f at x %.1f%n", older.getEngine().getCamera().e(),
                older.getEngine().getCamera().f(), older.getEngine().getCamera().getCenterX());
        for (int i = 0; i < 3; i++) {
            // %tT formats the calendar as hours, minutes and seconds.
            System.out.printf("  clock %d shows %tT%n", i, renderer.getClockTime(i));
        }
        for (int i = 0; i < 5; i++) {
            System.out.printf("  gear group %d turned to %.1f degrees%n", i, renderer.getGearAngle(i));
        }
        engine.onDestroy();
    }
}
