/*
 * Fetches the weather of one place from an HTTP JSON weather service and turns the answer into a
 * LocationWeather. startUpdates replaces any running update with a new one, registers it with the
 * OnResumeScheduler for repeats, and runs it at once. Each run starts a fetch on a new thread,
 * which builds the URL, reads and parses the answer, and calls the listener on that thread unless
 * the update has since been stopped or replaced. Failed or empty fetches are logged and skipped.
 */
package com.vm.weather;

import com.vm.common.Log;
import com.vm.json.JsonValuesHolder;
import com.vm.json.JsonValuesHolderFactory;
import com.vm.libgdx.task.OnResumeScheduler;
import com.vm.location.GeoLocation;
import com.vm.location.ZonedGeoLocation;
import com.vm.network.HttpDataProviderFactory;
import com.vm.time.JavaCalendarFactory;
import com.vm.weather.model.DateForecast;
import com.vm.weather.model.LocationWeather;
import com.vm.weather.model.WeatherData;
import com.vm.weather.model.WeatherStateExt;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Weather from World Weather Online's weather.ashx service (JSON): the current condition and, if
 * asked, the forecast of today and the next two days. Fetches run on threads of their own.
 */
public class WorldWeatherOnlineWeatherProvider implements WeatherProvider {

    /**
     * The system property with the service's base URL (the request adds "/weather.ashx?...").
     */
    public static final String BASE_URL_PROPERTY = "com.vm.weather.url";
    public static final String DEFAULT_BASE_URL = "https://api.worldweatheronline.com/premium/v1";
    /**
     * The system property with the refresh period in milliseconds.
     */
    public static final String UPDATE_PERIOD_PROPERTY = "com.vm.weather.period";
    /**
     * One hour in milliseconds; with the scheduler, a repeat happens only on a resume at least
     * this long after the last run.
     */
    public static final long DEFAULT_UPDATE_PERIOD = 60 * 60 * 1000L;

    private static final String TAG = "Weather";
    /**
     * Sent as num_of_days; each day in the answer that has hourly data becomes an entry in the
     * forecast map.
     */
    private static final int DAYS = 3;

    private final boolean forecast;
    private final OnResumeScheduler scheduler;
    private final JsonValuesHolderFactory jsonFactory;
    private final HttpDataProviderFactory httpFactory;
    /**
     * The update now registered, or null; fetch threads compare against it to tell whether their
     * result is still wanted.
     */
    private Runnable update;

    /**
     * @param forecast whether to ask for the forecast days as well as the current condition.
     */
    public WorldWeatherOnlineWeatherProvider(boolean forecast, OnResumeScheduler scheduler,
                                             JsonValuesHolderFactory jsonFactory, HttpDataProviderFactory httpFactory) {
        this.forecast = forecast;
        this.scheduler = scheduler;
        this.jsonFactory = jsonFactory;
        this.httpFactory = httpFactory;
    }

    @Override
    public synchronized void startUpdates(final GeoLocation location, final Listener listener) {
        // Cancels the previous update, so one provider never keeps two repeating updates.
        stopUpdates();
        update = new Runnable() {
            @Override
            public void run() {
                // Captures this update object so its fetch can later check that it is still the
                // current one.
                final Runnable thisUpdate = this;
                execute(new Runnable() {
                    @Override
                    public void run() {
                        LocationWeather weather = retrieve(location);
                        // A result arriving after stopUpdates or after a newer startUpdates is
                        // dropped, because update no longer refers to thisUpdate.
                        if (weather != null && isActive(thisUpdate)) {
                            listener.onWeatherRetrieved(weather);
                        }
                    }
                });
            }
        };
        // The period is read from the system property on each call; Long.getLong falls back to one
        // hour when the property is unset or not a number.
        scheduler.schedule(update, Long.getLong(UPDATE_PERIOD_PROPERTY, DEFAULT_UPDATE_PERIOD));
        // The first fetch starts right away rather than waiting for a resume.
        update.run();
    }

    @Override
    public synchronized void stopUpdates() {
        if (update != null) {
            scheduler.cancel(update);
            update = null;
        }
    }

    /**
     * Synchronized so that a fetch thread sees the update last written by startUpdates or
     * stopUpdates.
     */
    private synchronized boolean isActive(Runnable thisUpdate) {
        return update == thisUpdate;
    }

    /**
     * Runs a fetch on a thread of its own.
     */
    protected void execute(Runnable fetch) {
        // Protected so a subclass can run fetches another way; update.run returns once the thread
        // is started, so the scheduler's onResume is not held up by the network.
        new Thread(fetch, TAG).start();
    }

    /**
     * @return the weather at the place, or null when the service gives none.
     */
    private LocationWeather retrieve(GeoLocation location) {
        // Locale.US keeps a dot as the decimal mark, so latitude 51.50735 and longitude -0.12776
        // are sent as q=51.5074,-0.1278. The base URL comes from the system property when it is
        // set.
        String url = String.format(Locale.US, "%s/weather.ashx?q=%.4f,%.4f&format=json&num_of_days=%d&showlocaltime=yes&fx=%s",
                System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL), location.getLatitude(), location.getLongitude(),
                DAYS, forecast ? "yes" : "no");
        try {
            LocationWeather weather = parse(location, jsonFactory.parse(httpFactory.create(url).getData()));
            Log.i(TAG, weather != null ? "weather retrieved" : "no weather for " + url);
            return weather;
        } catch (IOException | ParseException | RuntimeException e) {
            Log.i(TAG, "weather not retrieved: " + e);
            return null;
        }
    }

    private static LocationWeather parse(GeoLocation location, JsonValuesHolder answer) throws ParseException {
        JsonValuesHolder data = answer != null ? answer.getHolder("data") : null;
        // No answer, a data object with an error field, or no current condition gives no weather
        // at all, even when forecast days are present.
        if (data == null || data.has("error") || data.getHolders("current_condition").isEmpty()) {
            return null;
        }
        // Only the first current condition is used; it holds its temperature under temp_C, while
        // hourly entries use tempC.
        WeatherData current = getWeatherData(data.getHolders("current_condition").get(0), "temp_C");
        List<JsonValuesHolder> zones = data.getHolders("time_zone");
        if (!zones.isEmpty()) {
            // utcOffset is in hours and may be fractional: 5.5 gives 330 minutes. The place is
            // replaced by a ZonedGeoLocation so that GeoLocationUtil uses this offset instead of
            // one derived from longitude.
            int offset = (int) Math.round(zones.get(0).getDouble("utcOffset", 0) * 60);
            location = new ZonedGeoLocation(location.getLatitude(), location.getLongitude(), offset);
        }
        Map<String, DateForecast> forecasts = new HashMap<String, DateForecast>();
        for (JsonValuesHolder day : data.getHolders("weather")) {
            List<WeatherData> hourly = new ArrayList<WeatherData>();
            for (JsonValuesHolder hour : day.getHolders("hourly")) {
                hourly.add(getWeatherData(hour, "tempC"));
            }
            // Days without hourly entries are left out, so each DateForecast has at least one
            // entry to average and a non-null state.
            if (!hourly.isEmpty()) {
                // A missing date gives an empty string, which fails to parse; the ParseException
                // then makes retrieve return null for the whole answer.
                forecasts.put(getDateKey(day.getString("date", "")), new DateForecast(hourly));
            }
        }
        return new LocationWeather(location, current, forecasts);
    }

    /**
     * @return the service's date (yyyy-MM-dd) as the calendar writes it, in the digits of the
     * device's language.
     */
    private static String getDateKey(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(LocationWeather.DATE_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Parsed in UTC and formatted at offset 0, so the day does not shift. The key is written
        // the way an ICalendar formats a date, so a key made by formatting a calendar with the
        // same pattern matches it.
        return JavaCalendarFactory.get().create(format.parse(date).getTime(), 0).format(LocationWeather.DATE_PATTERN);
    }

    private static WeatherData getWeatherData(JsonValuesHolder values, String temperatureKey) {
        // Missing fields read as 0. The pressure value is multiplied by 100, so 1013 is stored as
        // 101300.
        return new WeatherData(values.getInt(temperatureKey, 0), values.getInt("pressure", 0) * 100,
                values.getInt("humidity", 0), getWeatherState(values.getInt("weatherCode", 0)));
    }

    /**
     * @param code the service's weather condition code.
     */
    private static WeatherStateExt getWeatherState(int code) {
        switch (code) {
            case 113:
                return WeatherStateExt.Clear;
            case 116:
                return WeatherStateExt.PartlyCloudy;
            case 122:
                return WeatherStateExt.Overcast;
            case 143: case 248: case 260:
                return WeatherStateExt.Fog;
            case 176: case 185: case 263: case 266: case 281: case 284: case 293: case 296: case 299:
            case 302: case 305: case 308: case 311: case 314: case 353: case 356: case 359:
                return WeatherStateExt.Rain;
            case 182: case 317: case 320: case 362: case 365:
                return WeatherStateExt.Sleet;
            case 179: case 227: case 230: case 323: case 326: case 329: case 332: case 335: case 338:
            case 368: case 371:
                return WeatherStateExt.Snow;
            case 350: case 374: case 377:
                return WeatherStateExt.Hail;
            case 200: case 386: case 389:
                return WeatherStateExt.Storm;
            case 392: case 395:
                return WeatherStateExt.SnowStorm;
            // Any code not listed above, including the 0 of a missing field, is shown as Cloudy.
            default:
                return WeatherStateExt.Cloudy;
        }
    }
}
