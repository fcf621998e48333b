/*
 * Builds a scene2d widget that shows the current weather at a location and a two-day forecast,
 * drawing icons and text over a background image taken from a texture atlas. The constructor
 * places every child at a fraction of the background's size, since getWidth and getHeight return
 * that size. showWeather fills the labels and icons from a LocationWeather, and
 * getWeatherStateIconName picks each icon's atlas region. applySettings chooses the temperature
 * and pressure units used by later showWeather calls. dispose drops the atlas, after which
 * showWeather does nothing.
 */
package com.garlavan.clockwork.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.garlavan.clockwork.ClockworkConst;
import com.vm.astronomy.AstronomyUtil;
import com.vm.libgdx.scene2d.SmoothLabel;
import com.vm.libgdx.util.Gdx2dUtil;
import com.vm.libgdx.weather.settings.WeatherSettings;
import com.vm.location.GeoLocationUtil;
import com.vm.time.ICalendar;
import com.vm.time.JavaCalendarFactory;
import com.vm.weather.WeatherConst;
import com.vm.weather.model.LocationWeather;
import com.vm.weather.model.PressureScale;
import com.vm.weather.model.TemperatureScale;
import com.vm.weather.model.WeatherData;
import com.vm.weather.model.WeatherStateExt;

public class WeatherWidgetGold extends Group implements ClockworkConst, WeatherConst, Disposable {

    /**
     * Layout constants are fractions of the background's width or height, and scales are
     * multipliers on actor or font size.
     */
    private static final float CURRENT_CONDITION_DATA_SCALE = 0.6f;
    private static final float CURRENT_CONDITION_TEMPERATURE_Y = 0.57f;
    private static final float CURRENT_CONDITION_PRESSURE_Y = 0.52f;
    private static final float CURRENT_CONDITION_HUMIDITY_Y = 0.62f;
    private static final float CURRENT_CONDITION_ICONS_X = 0.53f;
    private static final float CURRENT_CONDITION_DATA_X = 0.58f;
    private static final float CURRENT_CONDITION_ICONS_SCALE = 0.9f;
    private static final float FORECAST_ICONS_SCALE = 1.0f;

    /**
     * Set to null by dispose, which is how showWeather knows to stop updating.
     */
    private TextureAtlas atlas;
    private Image background;
    private Image weatherStateIcon;
    private Label temperatureLabel;
    private Label pressureLabel;
    private Label humidityLabel;
    private Image[] forecastStateIcons;
    private Label[] forecastDateLabels;
    private Label[] forecastTemperatureLabels;
    private Label[] forecastHumidityLabels;
    /**
     * Units used when formatting values. They start as Celsius and Pascal until applySettings
     * replaces them.
     */
    private TemperatureScale temperatureScale = TemperatureScale.Celsius;
    private PressureScale pressureScale = PressureScale.Pascal;

    /**
     * The background must be created before anything else here, because every getWidth and
     * getHeight call reads the background's size.
     */
    public WeatherWidgetGold(TextureAtlas atlas, BitmapFont dataFont, BitmapFont dateFont, ShaderProgram smoothShader) {
        this.atlas = atlas;
        Label.LabelStyle dataFontStyle = new Label.LabelStyle(dataFont, Color.BLACK);
        Label.LabelStyle dateFontStyle = new Label.LabelStyle(dateFont, Color.BLACK);
        background = new Image(Gdx2dUtil.getDrawable(atlas, "widget_background"));
        addActor(background);
        weatherStateIcon = new Image();
        weatherStateIcon.setScale(1.3f);
        Gdx2dUtil.centerAt(weatherStateIcon, getWidth() * 0.5f, getHeight() * 0.78f);
        addActor(weatherStateIcon);
        Image temperatureIcon = new Image(Gdx2dUtil.getDrawable(atlas, "icon_temperature"));
        temperatureIcon.setScale(1.08f);
        Gdx2dUtil.centerAt(temperatureIcon, getWidth() * 0.2f, getHeight() * CURRENT_CONDITION_TEMPERATURE_Y);
        addActor(temperatureIcon);
        Image pressureIcon = new Image(Gdx2dUtil.getDrawable(atlas, "icon_pressure"));
        pressureIcon.setScale(CURRENT_CONDITION_ICONS_SCALE);
        Gdx2dUtil.centerAt(pressureIcon, getWidth() * CURRENT_CONDITION_ICONS_X, getHeight() * CURRENT_CONDITION_PRESSURE_Y);
        addActor(pressureIcon);
        Image humidityIcon = new Image(Gdx2dUtil.getDrawable(atlas, "icon_humidity"));
        humidityIcon.setScale(CURRENT_CONDITION_ICONS_SCALE);
        Gdx2dUtil.centerAt(humidityIcon, getWidth() * CURRENT_CONDITION_ICONS_X, getHeight() * CURRENT_CONDITION_HUMIDITY_Y);
        addActor(humidityIcon);
        temperatureLabel = createDataLabel(dataFontStyle, smoothShader, 0.26f, CURRENT_CONDITION_TEMPERATURE_Y, CURRENT_CONDITION_DATA_SCALE);
        pressureLabel = createDataLabel(dataFontStyle, smoothShader, CURRENT_CONDITION_DATA_X, CURRENT_CONDITION_PRESSURE_Y, CURRENT_CONDITION_DATA_SCALE);
        humidityLabel = createDataLabel(dataFontStyle, smoothShader, CURRENT_CONDITION_DATA_X, CURRENT_CONDITION_HUMIDITY_Y, CURRENT_CONDITION_DATA_SCALE);

        // There are two forecast columns, one for each of the next two days. All four arrays are
        // indexed by the same column number i.
        forecastStateIcons = new Image[2];
        forecastDateLabels = new Label[2];
        forecastTemperatureLabels = new Label[2];
        forecastHumidityLabels = new Label[2];
        for (int i = 0; i < 2; i++) {
            forecastStateIcons[i] = new Image();
            forecastStateIcons[i].setScale(FORECAST_ICONS_SCALE * 0.8f);
            // Each column's x position moves by 0.45 of the width per column. The icon sits at
            // 0.15 and 0.60, and the date label at 0.35 and 0.80.
            Gdx2dUtil.centerAt(forecastStateIcons[i], getWidth() * (0.15f + 0.45f * i), getHeight() * 0.37f);
            addActor(forecastStateIcons[i]);
            forecastDateLabels[i] = new SmoothLabel("", dateFontStyle, smoothShader);
            forecastDateLabels[i].setFontScale(0.5f);
            forecastDateLabels[i].setAlignment(Align.center);
            forecastDateLabels[i].setPosition(getWidth() * (0.35f + 0.45f * i), getHeight() * 0.37f);
            addActor(forecastDateLabels[i]);
            Image forecastTemperatureIcon = new Image(Gdx2dUtil.getDrawable(atlas, "icon_temperature"));
            forecastTemperatureIcon.setScale(FORECAST_ICONS_SCALE);
            // The temperature and humidity rows move by 0.32 per column. Their icons sit at 0.27
            // and 0.59, and their labels at 0.32 and 0.64.
            Gdx2dUtil.centerAt(forecastTemperatureIcon, getWidth() * (0.27f + 0.32f * i), getHeight() * 0.24f);
            addActor(forecastTemperatureIcon);
            Image forecastHumidityIcon = new Image(Gdx2dUtil.getDrawable(atlas, "icon_humidity"));
            forecastHumidityIcon.setScale(FORECAST_ICONS_SCALE);
            Gdx2dUtil.centerAt(forecastHumidityIcon, getWidth() * (0.27f + 0.32f * i), getHeight() * 0.14f);
            addActor(forecastHumidityIcon);
            forecastTemperatureLabels[i] = createDataLabel(dataFontStyle, smoothShader, 0.32f + 0.32f * i, 0.24f, 0.5f);
            forecastHumidityLabels[i] = createDataLabel(dataFontStyle, smoothShader, 0.32f + 0.32f * i, 0.14f, 0.5f);
        }
    }

    /**
     * Creates an empty smoothed label, adds it as a child and returns it for later setText calls.
     * x and y are fractions of the background size passed to setPosition.
     */
    private SmoothLabel createDataLabel(Label.LabelStyle dataFontStyle, ShaderProgram smoothShader, float x, float y, float scale) {
        SmoothLabel label = new SmoothLabel("", dataFontStyle, smoothShader);
        label.setFontScale(scale);
        label.setPosition(getWidth() * x, getHeight() * y);
        addActor(label);
        return label;
    }

    @Override
    public void dispose() {
        // Only releases the reference and does not dispose the atlas. Later showWeather calls
        // become no-ops.
        atlas = null;
    }

    /**
     * Fills every label and icon from one LocationWeather. Text is formatted with the units in
     * force at the time of the call.
     */
    public void showWeather(LocationWeather weather) {
        if (atlas != null) {
            // The time is the current time at the weather's location. It decides day or night for
            // the current icon and is the starting point for the forecast dates.
            ICalendar time = GeoLocationUtil.getCurrentTime(weather.getLocation(), JavaCalendarFactory.get());
            WeatherData current = weather.getCurrentCondition();
            Gdx2dUtil.setDrawable(weatherStateIcon, atlas, getWeatherStateIconName(current, AstronomyUtil.isDay(weather.getLocation(), time)));
            temperatureLabel.setText(temperatureScale.getDisplayValue(current.getTemperature()));
            pressureLabel.setText(pressureScale.getDisplayValue(current.getPressure()));
            humidityLabel.setText(current.getHumidity() + "%");
            for (int i = 0; i < 2; i++) {
                // The shared time is moved one day forward before each column. Column 0 shows
                // tomorrow and column 1 the day after, using each day's mean data.
                time.addDays(1);
                WeatherData forecast = weather.getDateForecast(time).getDayMean();
                forecastDateLabels[i].setText(time.format("dd MMM."));
                // Forecast icons always use the day variant, whatever the time of day.
                Gdx2dUtil.setDrawable(forecastStateIcons[i], atlas, getWeatherStateIconName(forecast, true));
                forecastTemperatureLabels[i].setText(temperatureScale.getDisplayValue(forecast.getTemperature()));
                forecastHumidityLabels[i].setText(forecast.getHumidity() + "%");
            }
        }
    }

    /**
     * Picks an icon by fixed priority: storm, then snow, sleet and rain or hail, then clear or
     * partly cloudy, and overcast otherwise. A state that is both stormy and snowy therefore gets
     * "wicon_storm". Only the clear and partly cloudy icons have separate day and night versions.
     */
    static String getWeatherStateIconName(WeatherData weatherData, boolean day) {
        WeatherStateExt stateExt = weatherData.getWeatherStateExt();
        if (stateExt.isStorm()) {
            return "wicon_storm";
        } else if (stateExt.isSnow()) {
            return "wicon_snow";
        } else if (stateExt.isSleet()) {
            return "wicon_sleet";
        } else if (stateExt.isRain() || stateExt.isHail()) {
            return "wicon_rain";
        } else {
            // Among dry states, only PartlyCloudy gets the cloudy icon. Other dry states with
            // clearance get the clear icon, and the rest fall through to overcast.
            if (stateExt.isDryWithClearance()) {
                if (WeatherStateExt.PartlyCloudy.equals(stateExt)) {
                    return day ? "wicon_cloudy_day" : "wicon_cloudy_night";
                } else {
                    return day ? "wicon_clear_day" : "wicon_clear_night";
                }
            }
            return "wicon_overcast";
        }
    }

    /**
     * Only stores the units and does not rewrite labels already shown. New units appear on the
     * next showWeather.
     */
    public void applySettings(WeatherSettings settings) {
        temperatureScale = settings.getTemperatureScale();
        pressureScale = settings.getPressureScale();
    }

    @Override
    public float getWidth() {
        return background.getWidth();
    }

    @Override
    public float getHeight() {
        return background.getHeight();
    }
}
