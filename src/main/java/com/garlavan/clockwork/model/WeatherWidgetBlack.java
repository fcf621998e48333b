/*
 * Builds a weather panel showing the current state icon, temperature, pressure and humidity, and a
 * two-day forecast with state icon, date, temperature and humidity. The constructor lays out every
 * actor at fractions of the background image's size and keeps references to the ones that change.
 * showWeather later fills them from a LocationWeather, formatting numbers with the temperature and
 * pressure scales last set by applySettings. getWeatherStateIconName maps a weather state to an
 * atlas region name and is shared with Barometer.
 */
package com.garlavan.clockwork.model;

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

public class WeatherWidgetBlack extends Group implements ClockworkConst, WeatherConst, Disposable {
    
    /**
     * Layout constants are fractions of the background's width or height, and the scales are actor
     * scale factors.
     */
    private static final float CURRENT_CONDITION_ICONS_X = 0.4f;
    private static final float CURRENT_CONDITION_DATA_X = 0.47f;
    private static final float CURRENT_CONDITION_ICONS_SCALE = 0.8f;
    private static final float CURRENT_CONDITION_DATA_SCALE = 0.5f;
    private static final float FORECAST_ICONS_SCALE = 0.6f;
    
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
	 * Defaults used until applySettings replaces them.
	 */
	private TemperatureScale temperatureScale = TemperatureScale.Celsius;
	private PressureScale pressureScale = PressureScale.Pascal;

    public WeatherWidgetBlack(TextureAtlas atlas, BitmapFont dataFont, BitmapFont dateFont, ShaderProgram smoothShader) {
        this.atlas = atlas;
        
        Label.LabelStyle dataFontStyle = new Label.LabelStyle(dataFont, COLOR);
        Label.LabelStyle dateFontStyle = new Label.LabelStyle(dateFont, COLOR);
        
        // The background must be added before anything else: getWidth and getHeight read its size,
        // so every later position depends on it, and it draws beneath the actors added after it.
        background = new Image(Gdx2dUtil.getDrawable(atlas, "widget_background"));
        addActor(background);
        
        // Starts with no drawable; showWeather assigns one.
        weatherStateIcon = new Image();
        weatherStateIcon.setScale(1.0f);
        Gdx2dUtil.centerAt(weatherStateIcon, getWidth() * 0.5f, getHeight() * 0.85f);
        addActor(weatherStateIcon);
        
        Image temperatureIcon = new Image(Gdx2dUtil.getDrawable(atlas, "icon_temperature"));
        temperatureIcon.setScale(CURRENT_CONDITION_ICONS_SCALE);
        Gdx2dUtil.centerAt(temperatureIcon, getWidth() * CURRENT_CONDITION_ICONS_X, getHeight() * 0.70f);
        addActor(temperatureIcon);
        
		Image pressureIcon = new Image(Gdx2dUtil.getDrawable(atlas, "icon_pressure"));
		pressureIcon.setScale(CURRENT_CONDITION_ICONS_SCALE);
        Gdx2dUtil.centerAt(pressureIcon, getWidth() * CURRENT_CONDITION_ICONS_X, getHeight() * 0.575f);
        addActor(pressureIcon);
        
        Image humidityIcon = new Image(Gdx2dUtil.getDrawable(atlas, "icon_humidity"));
		humidityIcon.setScale(CURRENT_CONDITION_ICONS_SCALE);
        Gdx2dUtil.centerAt(humidityIcon, getWidth() * CURRENT_CONDITION_ICONS_X, getHeight() * 0.45f);
        addActor(humidityIcon);
        
        temperatureLabel = createDataLabel(dataFontStyle, smoothShader, CURRENT_CONDITION_DATA_X, 0.70f, CURRENT_CONDITION_DATA_SCALE);
        pressureLabel = createDataLabel(dataFontStyle, smoothShader, CURRENT_CONDITION_DATA_X, 0.575f, CURRENT_CONDITION_DATA_SCALE);
        humidityLabel = createDataLabel(dataFontStyle, smoothShader, CURRENT_CONDITION_DATA_X, 0.45f, CURRENT_CONDITION_DATA_SCALE);
        
        // 2 days forecast
        forecastStateIcons = new Image[2];
        forecastDateLabels = new Label[2];
        forecastTemperatureLabels = new Label[2];
        forecastHumidityLabels = new Label[2];
        // Each index i is one forecast day, and columns are placed by adding i times a step to a
        // base fraction; for example, state icons land at 0.15 and 0.85 of the width and data
        // labels at 0.35 and 0.60.
        for (int i=0; i<2; i++) {
        	forecastStateIcons[i] = new Image();
        	forecastStateIcons[i].setScale(0.5f);
        	Gdx2dUtil.centerAt(forecastStateIcons[i], getWidth() * (0.15f + 0.7f * i), getHeight() * 0.30f);
        	addActor(forecastStateIcons[i]);
        	
        	forecastDateLabels[i] = new SmoothLabel("", dateFontStyle, smoothShader);
        	forecastDateLabels[i].setFontScale(0.5f);
        	forecastDateLabels[i].setAlignment(Align.center);
        	forecastDateLabels[i].setPosition(getWidth() * (0.35f + 0.3f * i), getHeight() * 0.30f);
        	addActor(forecastDateLabels[i]);
        	
        	Image forecastTemperatureIcon = new Image(Gdx2dUtil.getDrawable(atlas, "icon_temperature"));
        	forecastTemperatureIcon.setScale(FORECAST_ICONS_SCALE);
        	Gdx2dUtil.centerAt(forecastTemperatureIcon, getWidth() * (0.3f + 0.25f * i), getHeight() * 0.20f);
        	addActor(forecastTemperatureIcon);
        	
        	Image forecastHumidityIcon = new Image(Gdx2dUtil.getDrawable(atlas, "icon_humidity"));
        	forecastHumidityIcon.setScale(FORECAST_ICONS_SCALE);
        	Gdx2dUtil.centerAt(forecastHumidityIcon, getWidth() * (0.3f + 0.25f * i), getHeight() * 0.10f);
        	addActor(forecastHumidityIcon);
        	
        	forecastTemperatureLabels[i] = createDataLabel(dataFontStyle, smoothShader, 0.35f + 0.25f * i, 0.20f, 0.4f);
        	forecastHumidityLabels[i] = createDataLabel(dataFontStyle, smoothShader, 0.35f + 0.25f * i, 0.10f, 0.4f);
        }
    }

	/**
	 * Creates an empty smooth label at fractions x and y of the background size, scales its font
	 * and adds it to the group, so the caller only keeps the returned reference.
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
        atlas = null;
    }

    public void showWeather(LocationWeather weather) {
        // A disposed widget has a null atlas, so the whole update is skipped instead of looking up
        // drawables.
        if (atlas != null) {
			// Current time at the weather's location decides day or night for the current icon and
			// is also the starting point for the forecast dates.
			ICalendar time = GeoLocationUtil.getCurrentTime(weather.getLocation(), JavaCalendarFactory.get());
		    WeatherData current = weather.getCurrentCondition();
		    Gdx2dUtil.setDrawable(weatherStateIcon, atlas,
		    		getWeatherStateIconName(current, AstronomyUtil.isDay(weather.getLocation(), time)));
		    
		    temperatureLabel.setText(temperatureScale.getDisplayValue(current.getTemperature()));
		    pressureLabel.setText(pressureScale.getDisplayValue(current.getPressure()));
		    // Humidity is printed as a plain number with a percent sign, not through a scale.
		    humidityLabel.setText(current.getHumidity() + "%");
		    
		    for (int i=0; i<2; i++) {
		    	// Advancing before the lookup makes i=0 tomorrow and i=1 the day after, moving the
		    	// same calendar object twice in total.
		    	time.addDays(1);
		    	WeatherData forecast = weather.getDateForecast(time).getDayMean();
		    	forecastDateLabels[i].setText(time.format("dd MMM."));
		    	// Forecast icons always use the day variant.
		    	Gdx2dUtil.setDrawable(forecastStateIcons[i], atlas, getWeatherStateIconName(forecast, true));
		    	
		    	forecastTemperatureLabels[i].setText(temperatureScale.getDisplayValue(forecast.getTemperature()));
		    	forecastHumidityLabels[i].setText(forecast.getHumidity() + "%");
		    }
        }
	}
    
    /**
     * Checks run in a fixed priority, so a state that reports both storm and rain maps to the
     * storm icon. Rain and hail share one icon. Only dry states with clearance get day or night
     * variants, with partly cloudy choosing the cloudy pair and the rest the clear pair. Anything
     * not matched falls through to overcast.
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
    	} else if (stateExt.isDryWithClearance()) {
    		if (WeatherStateExt.PartlyCloudy.equals(stateExt)) {
    			return day ? "wicon_cloudy_day" : "wicon_cloudy_night";
    		} else {
    			return day ? "wicon_clear_day" : "wicon_clear_night";
    		}
    	} else {
    		return "wicon_overcast";
    	}
    }

    public void applySettings(WeatherSettings settings) {
		// New scales only affect text from the next showWeather call; labels already shown are not
		// reformatted.
		temperatureScale = settings.getTemperatureScale();
		pressureScale = settings.getPressureScale();
	}

    /**
     * Reports the background image's size, which the constructor's layout math relies on.
     */
    @Override
    public float getWidth() {
        return background.getWidth();
    }

    @Override
    public float getHeight() {
        return background.getHeight();
    }
}
