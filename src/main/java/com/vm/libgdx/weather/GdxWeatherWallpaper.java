package com.vm.libgdx.weather;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.vm.json.JsonValuesHolderFactory;
import com.vm.libgdx.GdxWallpaperStage;
import com.vm.libgdx.json.GdxJsonValuesHolderFactory;
import com.vm.location.GeoLocation;
import com.vm.location.LocationProvider;
import com.vm.weather.WeatherProvider;
import com.vm.weather.model.LocationWeather;

/**
 * A wallpaper drawn by a libGDX stage that can show the weather where the device is. The scene is
 * the prototype size times the scale and fills the screen's height; with scrolling on, the view
 * moves across it with the home screen's offset, otherwise it stays centred. Retrieved weather is
 * handed to onWeatherRetrieved on the render thread.
 */
public abstract class GdxWeatherWallpaper implements ApplicationListener {

    private GdxWallpaperStage stage;
    private boolean weatherPurchased;
    private boolean scroll;
    private float xOffset = 0.5f;
    private int width;
    private LocationProvider locationProvider;
    private WeatherProvider weatherProvider;
    private boolean retrieveWeather;

    protected abstract float getPrototypeWidth();

    protected abstract float getPrototypeHeight();

    protected abstract float getScale();

    protected abstract GdxWallpaperStage createStage(Viewport viewport);

    /**
     * @return whether the weather widgets are switched on.
     */
    protected abstract boolean isShowWeather();

    protected abstract void applyWeatherSettings();

    public abstract void onWeatherRetrieved(LocationWeather weather);

    protected abstract LocationProvider createLocationProvider();

    protected abstract WeatherProvider createWeatherProvider();

    protected JsonValuesHolderFactory getJsonFactory() {
        return GdxJsonValuesHolderFactory.get();
    }

    /**
     * @return the stage, or null before create().
     */
    public GdxWallpaperStage getStage() {
        return stage;
    }

    @Override
    public void create() {
        stage = createStage(new FillViewport(getPrototypeWidth() * getScale(), getPrototypeHeight() * getScale()));
        applyPurchasedState();
    }

    @Override
    public void resize(int width, int height) {
        this.width = width;
        stage.getViewport().update(width, height, true);
        applyXOffset();
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act();
        stage.draw();
    }

    @Override
    public void pause() {
    }

    /**
     * Asks for the place again when the weather is wanted but no place was known yet.
     */
    @Override
    public void resume() {
        if (retrieveWeather && weatherProvider == null) {
            requestLocation();
        }
    }

    @Override
    public void dispose() {
        stopRetrieveWeather();
        stage.dispose();
    }

    /**
     * @return whether the state changed.
     */
    protected boolean setPurchasedState(boolean fullPurchased) {
        boolean changed = weatherPurchased != fullPurchased;
        weatherPurchased = fullPurchased;
        return changed;
    }

    /**
     * Applies the new purchase state once the stage exists.
     */
    protected void onPurchasedStateChanged() {
        if (stage != null) {
            applyPurchasedState();
        }
    }

    protected void applyPurchasedState() {
        applyWeatherSettings();
    }

    /**
     * @return whether the weather is purchased; false until a caller sets it.
     */
    protected boolean isWeatherPurchased() {
        return weatherPurchased;
    }

    protected synchronized void startRetrieveWeather() {
        retrieveWeather = true;
        requestLocation();
    }

    protected synchronized void stopRetrieveWeather() {
        retrieveWeather = false;
        if (weatherProvider != null) {
            weatherProvider.stopUpdates();
            weatherProvider = null;
        }
    }

    /**
     * Starts the weather updates at the device's place, if the weather is still wanted and a place
     * is known.
     */
    protected synchronized void requestLocation() {
        if (!retrieveWeather) {
            return;
        }
        if (locationProvider == null) {
            locationProvider = createLocationProvider();
        }
        GeoLocation location = locationProvider.getLocation();
        if (location != null) {
            if (weatherProvider == null) {
                weatherProvider = createWeatherProvider();
            }
            weatherProvider.startUpdates(location, new WeatherProvider.Listener() {
                @Override
                public void onWeatherRetrieved(final LocationWeather weather) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            GdxWeatherWallpaper.this.onWeatherRetrieved(weather);
                        }
                    });
                }
            });
        }
    }

    protected void setScroll(boolean scroll) {
        this.scroll = scroll;
        applyXOffset();
    }

    /**
     * @param xOffset the home screen's offset, from 0 (leftmost) to 1 (rightmost).
     */
    protected void setXOffset(float xOffset) {
        this.xOffset = xOffset;
        applyXOffset();
    }

    private void applyXOffset() {
        if (stage == null) {
            return;
        }
        Viewport viewport = stage.getViewport();
        float worldWidth = viewport.getWorldWidth();
        float visibleWidth = viewport.getScreenWidth() > 0
                ? Math.min(worldWidth, width * worldWidth / viewport.getScreenWidth()) : worldWidth;
        stage.getCamera().position.x = scroll
                ? visibleWidth / 2 + xOffset * (worldWidth - visibleWidth) : worldWidth / 2;
    }
}
