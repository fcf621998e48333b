/*
 * Checks that settings objects write the same JSON text through the plain Java factory and the
 * libGDX factory, and that each factory reads the other's text back unchanged. It also checks that
 * null, unparsable, non-object or wrongly typed JSON falls back to defaults. The clocks helper
 * builds clock settings from the given text (null gives defaults), changes one field on each of
 * the first three clocks and writes the text back.
 */
package com.vm.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garlavan.clockwork.settings.ClockworkSpeedSettings;
import com.vm.clock.ClocksSettings;
import com.vm.clock.TimeZoneInfo;
import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.json.JsonValuesHolderFactory;
import com.vm.libgdx.json.GdxJsonValuesHolderFactory;
import com.vm.libgdx.weather.settings.WeatherSettings;
import com.vm.weather.model.TemperatureScale;

import org.junit.Test;

public class SettingsJsonTest {

    private static final JsonValuesHolderFactory JAVA = JavaJsonValuesHolderFactory.get();
    private static final JsonValuesHolderFactory GDX = GdxJsonValuesHolderFactory.get();

    private static String clocks(JsonValuesHolderFactory factory, String json) {
        ClocksSettings settings = new ClocksSettings(factory, json);
        settings.getSetting(0).setVisible(false);
        // The quote, slash and newline make the label's escaping part of the round trip.
        settings.getSetting(1).setLabel("Paris \"day\"/night\n");
        settings.getSetting(2).setTimeZoneInfo(new TimeZoneInfo("Europe/Paris"));
        return settings.toStringValue();
    }

    @Test
    public void bothFactoriesWriteAndReadTheSameText() {
        String json = clocks(JAVA, null);
        assertEquals(json, clocks(GDX, null));
        // Reading the text and writing it again must give the same characters, across the two
        // factories in both directions.
        assertEquals(json, new ClocksSettings(GDX, json).toStringValue());
        assertEquals(json, new ClocksSettings(JAVA, clocks(GDX, json)).toStringValue());
        ClocksSettings read = new ClocksSettings(GDX, json);
        assertFalse(read.getSetting(0).isVisible());
        assertEquals("Paris \"day\"/night\n", read.getSetting(1).getLabel());
        assertEquals(new TimeZoneInfo("Europe/Paris"), read.getSetting(2).getTimeZoneInfo());

        ClockworkSpeedSettings speed = new ClockworkSpeedSettings(JAVA);
        // 0.3 and 1.7 have no exact float form, so the zero-tolerance checks below show that the
        // written text reads back to the very same float.
        speed.setLuGroupSpeed(0.3f);
        speed.setBigGearSpeed(1.7f);
        String speedJson = speed.toStringValue();
        ClockworkSpeedSettings gdxSpeed = new ClockworkSpeedSettings(GDX, speedJson);
        assertEquals(speedJson, gdxSpeed.toStringValue());
        assertEquals(0.3f, gdxSpeed.getLuGroupSpeed(), 0);
        assertEquals(1.7f, gdxSpeed.getBigGearSpeed(), 0);
    }

    @Test
    public void nullBadOrPartialJsonGivesDefaults() {
        for (JsonValuesHolderFactory factory : new JsonValuesHolderFactory[] {JAVA, GDX}) {
            // The inputs are null, text that is not JSON, an array, and an object whose theme is a
            // string and whose show_weather is a number.
            for (String json : new String[] {null, "not json", "[1]", "{\"theme\":\"x\",\"show_weather\":7}"}) {
                // Every value checked here is the default: theme 1, speed 1, switch off, weather
                // hidden in Celsius, and clock 2 visible in the default zone with an empty label.
                assertEquals(1, new ThemeSettings(factory, json).getTheme());
                assertEquals(1f, new ClockworkSpeedSettings(factory, json).getRdGroupSpeed(), 0);
                assertFalse(new SwitchSetting(factory, json).isSwitchedOn());
                WeatherSettings weather = new WeatherSettings(factory, json);
                assertFalse(weather.isShowWeather());
                assertEquals(TemperatureScale.Celsius, weather.getTemperatureScale());
                ClocksSettings clocks = new ClocksSettings(factory, json);
                assertTrue(clocks.getSetting(2).isVisible());
                assertTrue(clocks.getSetting(2).getTimeZoneInfo().isDefault());
                assertEquals("", clocks.getSetting(2).getLabel());
            }
            // Valid text is read: the factory's false value gives off, a switch written as on
            // reads back on, and a scale given by its enum name is taken.
            assertFalse(new SwitchSetting(factory, SwitchSetting.getFalseValue(factory)).isSwitchedOn());
            assertTrue(new SwitchSetting(factory, new SwitchSetting(factory, true).toStringValue()).isSwitchedOn());
            assertEquals(TemperatureScale.Fahrenheit, new WeatherSettings(factory,
                    "{\"temperature_scale\":\"Fahrenheit\",\"show_weather\":\"true\"}").getTemperatureScale());
        }
    }
}
