/*
 * Checks parts of the weather display against fixed inputs: the icon name WeatherWidgetGold picks
 * for each weather state by day and by night, whether AstronomyUtil counts a place at an instant
 * as day, and how the temperature and pressure scales format values.
 */
package com.garlavan.clockwork.model;

import static org.junit.Assert.assertEquals;

import com.vm.astronomy.AstronomyUtil;
import com.vm.location.GeoLocation;
import com.vm.time.JavaCalendarFactory;
import com.vm.weather.model.PressureScale;
import com.vm.weather.model.TemperatureScale;
import com.vm.weather.model.WeatherData;
import com.vm.weather.model.WeatherStateExt;

import java.time.Instant;

import org.junit.Test;

public class WeatherIconTest {

    private static String icon(WeatherStateExt state, boolean day) {
        // The other WeatherData fields are zero, so only the state and the day flag can change the
        // name.
        return WeatherWidgetGold.getWeatherStateIconName(new WeatherData(0, 0, 0, state), day);
    }

    @Test
    public void iconFollowsStatePrecedenceAndDaylight() {
        // Read as pairs: a state name, then its icon suffix. Several states share an icon, for
        // example Fog with overcast, Hail with rain and SnowStorm with storm.
        String[] pairs = ("Clear clear_day PartlyCloudy cloudy_day Cloudy overcast Overcast overcast Fog overcast Rain rain"
                + " Sleet sleet Snow snow Hail rain Storm storm SnowStorm storm").split(" ");
        for (int i = 0; i < pairs.length; i += 2) {
            // The state name is the assertion message, so a failure names the state that mapped
            // wrongly.
            assertEquals(pairs[i], "wicon_" + pairs[i + 1], icon(WeatherStateExt.valueOf(pairs[i]), true));
        }
        // At night only the clear and partly cloudy icons switch to night versions; snow keeps its
        // day icon.
        assertEquals("wicon_clear_night", icon(WeatherStateExt.Clear, false));
        assertEquals("wicon_cloudy_night", icon(WeatherStateExt.PartlyCloudy, false));
        assertEquals("wicon_snow", icon(WeatherStateExt.Snow, false));
    }

    private static boolean isDay(double latitude, double longitude, String utc) {
        return AstronomyUtil.isDay(new GeoLocation(latitude, longitude),
                JavaCalendarFactory.get().create(Instant.parse(utc).toEpochMilli(), 0));
    }

    @Test
    public void dayWhileTheSunIsUp() {
        // London around sunrise (03:43 UTC), noon and midnight; Sydney's winter noon and evening;
        // Tromso's polar night and midnight sun.
        String results = "";
        for (String utc : new String[] {"06-21T03:30", "06-21T04:00", "06-21T12:00", "06-21T00:00"}) {
            results += isDay(51.5, -0.13, "2024-" + utc + ":00Z") ? "D" : "N";
        }
        results += isDay(-33.87, 151.21, "2024-06-21T02:00:00Z") ? "D" : "N";
        results += isDay(-33.87, 151.21, "2024-06-21T08:00:00Z") ? "D" : "N";
        results += isDay(69.65, 18.96, "2024-12-21T11:00:00Z") ? "D" : "N";
        results += isDay(69.65, 18.96, "2024-06-21T23:00:00Z") ? "D" : "N";
        // In Sydney, 02:00 UTC is noon at UTC+10, and 08:00 UTC is 18:00, after the winter sunset,
        // which gives D then N.
        assertEquals("NDDNDNND", results);
    }

    @Test
    public void scales() {
        assertEquals("21\u00B0C", TemperatureScale.Celsius.getDisplayValue(21));
        // 37 °C is 98.6 °F, which is shown rounded to 99.
        assertEquals("99\u00B0F", TemperatureScale.Fahrenheit.getDisplayValue(37));
        // 101325 Pa, one standard atmosphere, is 760 Torr.
        assertEquals(760, PressureScale.Torr.getUnitsValue(101325));
        // 101325 Pa is 1013.25 hPa, which is shown as 1013.
        assertEquals("1013 hPa", PressureScale.Pascal.getDisplayValue(101325));
    }
}
