/*
 * Builds the gold scene from one texture atlas and animates it. The constructor lays out five gear
 * groups, three clocks and a hidden weather widget, and act() turns each gear by its group's speed
 * every frame. The speeds array is shared state, indexed like gearGroups: rotateLite() and
 * setSpeedSettings() overwrite it, and act() reads it. The atlas, font and shader are owned here
 * and freed in dispose().
 */
package com.garlavan.clockwork;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.garlavan.clockwork.model.ClockworkWidgetGold;
import com.garlavan.clockwork.model.WeatherWidgetGold;
import com.garlavan.clockwork.settings.ClockworkSpeedSettings;
import com.vm.clock.ClocksSettings;
import com.vm.libgdx.util.Gdx2dUtil;
import com.vm.libgdx.weather.settings.WeatherSettings;
import com.vm.weather.model.LocationWeather;

/**
 * The gold scene from the "clockwork.atlas" art: the LU, RD, RU and LD gear groups in the corners
 * and the big gear, three clocks in a row and the weather widget below them (hidden until there
 * is weather to show). Meshing gears turn in turn the other way, smaller ones faster.
 */
public class ClockworkStageGold extends ClockworkStage implements ClockworkConst {

    /**
     * Degrees a second of a 100 units wide gear at speed 1.
     */
    private static final float GEAR_SPEED = 20;

    private final TextureAtlas atlas;
    private final BitmapFont font;
    private final ShaderProgram smoothShader;
    /**
     * LU, RD, RU, LD, big gear.
     */
    private final Group[] gearGroups;
    /**
     * Speed factor per group, in gearGroups order; index i drives group i in act().
     */
    private final float[] speeds = new float[5];
    private final ClockworkWidgetGold[] clocks = new ClockworkWidgetGold[3];
    private final WeatherWidgetGold weatherWidget;

    public ClockworkStageGold(Viewport viewport) {
        super(viewport);
        atlas = new TextureAtlas(Gdx.files.internal("clockwork.atlas"));
        font = new BitmapFont();
        smoothShader = SpriteBatch.createDefaultShader();
        // The order must match setSpeedSettings and the speeds array. dx is +1 for the left groups
        // so their gears run inward to the right, -1 for the right groups, and 0 for the single
        // big gear so it stays at its group's origin.
        gearGroups = new Group[] {
                addGearGroup(100, 860, 1), addGearGroup(WIDTH - 100, 100, -1),
                addGearGroup(WIDTH - 100, 860, -1), addGearGroup(100, 100, 1),
                addGearGroup(WIDTH / 2, 330, 0, "big_gear")};
        // Starts every group at speed 1, so the gears turn before any settings arrive.
        rotateLite();
        for (int i = 0; i < clocks.length; i++) {
            clocks[i] = new ClockworkWidgetGold(atlas, this, font, smoothShader);
            // For i = 0, 1, 2 this gives x = WIDTH/2 - 250, WIDTH/2 and WIDTH/2 + 250, all at y
            // 700.
            Gdx2dUtil.centerAt(clocks[i], WIDTH / 2 + (i - 1) * 250, 700);
            addActor(clocks[i]);
        }
        weatherWidget = new WeatherWidgetGold(atlas, font, font, smoothShader);
        Gdx2dUtil.centerAt(weatherWidget, WIDTH / 2, 160);
        weatherWidget.setVisible(false);
        addActor(weatherWidget);
    }

    /**
     * Adds a row of meshing gears, the first centred at (x, y), the next ones along dx.
     */
    private Group addGearGroup(float x, float y, float dx, String... names) {
        // With no names given, a group gets the three default gears; only the big gear group
        // passes its own name.
        if (names.length == 0) {
            names = new String[] {"gear_large", "gear_medium", "gear_small"};
        }
        Group group = new Group();
        float cx = 0;
        float previousWidth = 0;
        for (String name : names) {
            Image gear = new Image(Gdx2dUtil.getDrawable(atlas, name));
            // Centres are 0.85 of the sum of half-widths apart, so neighbours overlap and look
            // meshed. With widths 200 then 120 and dx 1, cx is 85 for the first gear, then 85 +
            // 136 = 221 for the second.
            cx += dx * (previousWidth + gear.getWidth()) / 2 * 0.85f;
            Gdx2dUtil.centerAt(gear, cx, 0);
            group.addActor(gear);
            previousWidth = gear.getWidth();
        }
        // Gears are placed relative to the group, so moving the group moves the whole row.
        group.setPosition(x, y);
        addActor(group);
        return group;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        for (int i = 0; i < gearGroups.length; i++) {
            int n = 0;
            for (Actor gear : gearGroups[i].getChildren()) {
                // Dividing by width keeps rim speeds equal. With delta 0.5, speed 1 and width 200:
                // 0.5 * 1 * 20 * 100 / 200 = 5 degrees.
                float degrees = delta * speeds[i] * GEAR_SPEED * 100 / gear.getWidth();
                // n restarts for each group: gears 0 and 2 turn one way and gear 1 the other, as
                // meshing gears do.
                gear.rotateBy(n++ % 2 == 0 ? -degrees : degrees);
            }
        }
    }

    @Override
    void setClocksSettings(ClocksSettings settings, int theme) {
        for (int i = 0; i < clocks.length; i++) {
            clocks[i].setSettings(settings.getSetting(i));
            clocks[i].setFaceImageNumber(theme, atlas);
            clocks[i].setHoursHandImageNumber(theme, atlas);
            clocks[i].setMinutesHandImageNumber(theme, atlas);
            clocks[i].setSecondsHandImageNumber(theme, atlas);
        }
    }

    @Override
    void setSpeedSettings(ClockworkSpeedSettings settings) {
        setSpeeds(settings.getLuGroupSpeed(), settings.getRdGroupSpeed(), settings.getRuGroupSpeed(),
                settings.getLdGroupSpeed(), settings.getBigGearSpeed());
    }

    @Override
    void rotateLite() {
        setSpeeds(1, 1, 1, 1, 1);
    }

    private void setSpeeds(float... speeds) {
        // Needs at least five values and copies exactly five; extra ones are ignored.
        System.arraycopy(speeds, 0, this.speeds, 0, this.speeds.length);
    }

    @Override
    void applyWeatherSettings(WeatherSettings settings) {
        weatherWidget.applySettings(settings);
    }

    @Override
    void showWeather(LocationWeather weather) {
        // The widget is filled before it is made visible, so it never shows stale weather.
        weatherWidget.showWeather(weather);
        weatherWidget.setVisible(true);
    }

    @Override
    void hideWeatherWidgets() {
        weatherWidget.setVisible(false);
    }

    @Override
    public void dispose() {
        // The atlas goes last, after everything that was built from its regions.
        super.dispose();
        weatherWidget.dispose();
        smoothShader.dispose();
        font.dispose();
        atlas.dispose();
    }
}
