/*
 * Draws a barometer dial whose main hand follows the current pressure and whose second hand marks
 * a reference pressure, plus a weather-state icon. The constructor stacks the background, main
 * hand, reference hand and icon in that order, so later actors draw above earlier ones.
 * showWeatherState and setRefPressure each take the torr value for a pascal reading from
 * PressureScale.Torr, map it to an angle with getTargetBarohandAngle and animate their hand there.
 * showWeatherState also picks the icon through WeatherWidgetBlack.getWeatherStateIconName.
 */
package com.garlavan.clockwork.model;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;
import com.garlavan.clockwork.ClockworkConst;
import com.vm.astronomy.AstronomyUtil;
import com.vm.common.Log;
import com.vm.libgdx.util.Gdx2dUtil;
import com.vm.location.GeoLocationUtil;
import com.vm.time.ICalendar;
import com.vm.time.JavaCalendarFactory;
import com.vm.weather.model.LocationWeather;
import com.vm.weather.model.PressureScale;
import com.vm.weather.model.WeatherData;

public class Barometer extends Group implements ClockworkConst, Disposable {

	/**
	 * Torr value at which a hand sits at rotation zero.
	 */
	private static final int MIDDLE_PRESSURE = 760; // torr (mm Hg)
	/**
	 * At 180/70 degrees per torr, 70 torr either side of 760 turns a hand half a circle.
	 */
	private static final float ANGLE_OF_TORR = 180.0f/70.0f; // degrees per 1 torr
	
	private TextureAtlas atlas;
	private float width;
	private float height;

	private Image barohand;
	private Image refBarohand;
	private Image icon;


	public Barometer(TextureAtlas atlas) {
		this.atlas = atlas;

		Image background = new Image(Gdx2dUtil.getDrawable(atlas, "barometer"));
		addActor(background);
		width = background.getWidth();
		// Size comes from the background image and is kept for getWidth and getHeight, since the
		// group's own size is never set here.
		height = background.getHeight();

		barohand = new Image(Gdx2dUtil.getDrawable(atlas, "barohand"));
		Gdx2dUtil.setEditorOriginPosition(barohand, 12.0f, 268.0f, 303.0f, 318.0f, height, 0.5f);
		addActor(barohand);

		refBarohand = new Image(Gdx2dUtil.getDrawable(atlas, "barohand_ref"));
		Gdx2dUtil.setEditorOriginPosition(refBarohand, 10.5f, 230.5f, 303.0f, 318.0f, height, 0.5f);
		addActor(refBarohand);

		icon = new Image();
		icon.setScale(0.8f);
		Gdx2dUtil.centerAt(icon, width * 0.5f, height * 0.3f);
		addActor(icon);
	}

	@Override
	public void dispose() {
	    atlas = null;
	}

	@Override
	public float getWidth() {
	    return width;
	}

	@Override
	public float getHeight() {
	    return height;
	}
	
	public void showWeatherState(LocationWeather weather) {
		WeatherData current = weather.getCurrentCondition();
		int pascals = current.getPressure();
		int torr = PressureScale.Torr.getUnitsValue(pascals);
		Log.i(TAG, "pressure torr: " + torr);
		// Clearing first stops a still-running rotation from an earlier reading, so only the new
		// target is animated, over five seconds.
		barohand.clearActions();
		barohand.addAction(Actions.rotateTo(getTargetBarohandAngle(torr), 5.0f));
		
		ICalendar time = GeoLocationUtil.getCurrentTime(weather.getLocation(), JavaCalendarFactory.get());
		String iconName = WeatherWidgetBlack.getWeatherStateIconName(current, AstronomyUtil.isDay(weather.getLocation(), time));
		Log.d("TEMP", "iconName: " + iconName);
        Gdx2dUtil.setDrawable(icon, atlas, iconName);

	}
	
	public void setRefPressure(int pascals) {
		int torr = PressureScale.Torr.getUnitsValue(pascals);
		Log.i(TAG, "ref pressure torr: " + torr);
		refBarohand.clearActions();
		refBarohand.addAction(Actions.rotateTo(getTargetBarohandAngle(torr), 5.0f));
	}
	
	private float getTargetBarohandAngle(int torr) {
	    // Higher pressure gives a negative angle, which scene2d turns clockwise: 795 torr gives
	    // -(35)*180/70 = -90 degrees, and 725 torr gives +90.
	    return -(torr - MIDDLE_PRESSURE) * ANGLE_OF_TORR;
    }
}
