/*
 * Runs WorldWeatherOnlineWeatherProvider against the local WeatherServer and checks three things:
 * parsing with both JSON factories, no delivery for an unknown place or an unreachable server, and
 * refreshes driven by OnResumeScheduler. start points the provider at a base URL through a system
 * property, builds it with execute overridden to run each fetch on the calling thread, and starts
 * updates that append every LocationWeather to delivered. A successful first fetch is therefore
 * already in the list when start returns. One server serves the whole class, and both properties
 * are cleared after each test.
 */
package com.vm.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.json.JsonValuesHolderFactory;
import com.vm.libgdx.json.GdxJsonValuesHolderFactory;
import com.vm.libgdx.task.OnResumeScheduler;
import com.vm.location.GeoLocation;
import com.vm.location.GeoLocationUtil;
import com.vm.location.ZonedGeoLocation;
import com.vm.network.JavaHttpDataProviderFactory;
import com.vm.time.ICalendar;
import com.vm.time.JavaCalendarFactory;
import com.vm.weather.model.LocationWeather;
import com.vm.weather.model.WeatherData;
import com.vm.weather.model.WeatherStateExt;
import com.vm.weather.server.WeatherServer;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class WorldWeatherOnlineWeatherProviderTest {

    private static final GeoLocation LONDON = new GeoLocation(51.5, -0.12);
    private static WeatherServer server;
    private final OnResumeScheduler scheduler = new OnResumeScheduler();
    private final List<LocationWeather> delivered = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = WeatherServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void clearProperties() {
        System.clearProperty(WorldWeatherOnlineWeatherProvider.BASE_URL_PROPERTY);
        System.clearProperty(WorldWeatherOnlineWeatherProvider.UPDATE_PERIOD_PROPERTY);
    }

    private WeatherProvider start(JsonValuesHolderFactory json, String baseUrl, GeoLocation location) {
        System.setProperty(WorldWeatherOnlineWeatherProvider.BASE_URL_PROPERTY, baseUrl);
        WeatherProvider provider = new WorldWeatherOnlineWeatherProvider(true, scheduler, json, JavaHttpDataProviderFactory.get()) {
            @Override
            protected void execute(Runnable fetch) {
                // Running the fetch in place keeps the test single-threaded, so results and
                // failures happen before the next line.
                fetch.run();
            }
        };
        provider.startUpdates(location, delivered::add);
        return provider;
    }

    private static void assertData(WeatherData data, int celsius, int pascals, int humidity, WeatherStateExt state) {
        assertEquals(celsius, data.getTemperature());
        assertEquals(pascals, data.getPressure());
        assertEquals(humidity, data.getHumidity());
        assertEquals(state, data.getWeatherStateExt());
    }

    @Test
    public void answerIsParsedWithBothJsonFactories() {
        Locale locale = Locale.getDefault();
        for (JsonValuesHolderFactory json : new JsonValuesHolderFactory[] {JavaJsonValuesHolderFactory.get(), GdxJsonValuesHolderFactory.get()}) {
            delivered.clear();
            start(json, server.getBaseUrl(), LONDON);
            LocationWeather weather = delivered.get(0);
            assertData(weather.getCurrentCondition(), 14, 101200, 77, WeatherStateExt.Rain);
            // The server sends the place's current offset in hours, for example 1.0 during British
            // summer time, and the provider gives it in minutes, here 60; the expected value is
            // Europe/London's current offset in minutes.
            assertEquals(ZoneId.of("Europe/London").getRules().getOffset(Instant.now()).getTotalSeconds() / 60,
                    ((ZonedGeoLocation) weather.getLocation()).getUtcOffsetMinutes());
            // Forecasts are looked up by the place's local date: one day ahead, then two.
            ICalendar time = GeoLocationUtil.getCurrentTime(weather.getLocation(), JavaCalendarFactory.get());
            time.addDays(1);
            assertData(weather.getDateForecast(time).getDayMean(), 16, 100900, 70, WeatherStateExt.PartlyCloudy);
            time.addDays(1);
            assertData(weather.getDateForecast(time).getDayMean(), 18, 101500, 60, WeatherStateExt.Clear);
            // The second factory's pass runs with Arabic as the default locale, so parsing is also
            // checked under another locale; the original locale is restored after the loop.
            Locale.setDefault(Locale.forLanguageTag("ar"));
        }
        Locale.setDefault(locale);
    }

    @Test
    public void unknownPlaceOrFailedFetchDeliversNothing() {
        // No listed place is expected within 100 km of (0, 0), so the server sends its error
        // answer.
        start(GdxJsonValuesHolderFactory.get(), server.getBaseUrl(), new GeoLocation(0, 0));
        // Nothing listens on port 1, so the connection fails, and that failure must not escape
        // start.
        start(JavaJsonValuesHolderFactory.get(), "http://127.0.0.1:1", LONDON);
        assertTrue(delivered.isEmpty());
    }

    @Test
    public void refreshRunsOnResumeWhenDueUntilStopped() {
        // A period of zero makes a refresh due at every resume.
        System.setProperty(WorldWeatherOnlineWeatherProvider.UPDATE_PERIOD_PROPERTY, "0");
        // This task is due in an hour and fails the test if a resume runs it, which shows that
        // onResume runs only tasks that are due.
        scheduler.schedule(() -> fail("not due"), 3600000);
        WeatherProvider provider = start(GdxJsonValuesHolderFactory.get(), server.getBaseUrl(), LONDON);
        scheduler.onResume();
        // There is one delivery from starting and one from the resume.
        assertEquals(2, delivered.size());
        provider.stopUpdates();
        scheduler.onResume();
        // After stopUpdates, a resume delivers nothing more.
        assertEquals(2, delivered.size());
        provider.startUpdates(LONDON, delivered::add);
        scheduler.stopAllTasks();
        scheduler.onResume();
        provider.startUpdates(LONDON, delivered::add);
        scheduler.onResume();
        assertEquals(4, delivered.size());
    }
}
