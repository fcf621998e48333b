/*
 * Lists the kinds of weather, each fixed with six flags at its declaration and read back unchanged
 * through one getter per flag. A kind can set several flags: Storm is both storm and rain,
 * SnowStorm both storm and snow, while Cloudy, Overcast and Fog set none.
 */
package com.vm.weather.model;

/**
 * The kind of weather, with the traits the weather icons are chosen by.
 */
public enum WeatherStateExt {
    Clear(false, false, false, false, false, true),
    PartlyCloudy(false, false, false, false, false, true),
    Cloudy(false, false, false, false, false, false),
    Overcast(false, false, false, false, false, false),
    Fog(false, false, false, false, false, false),
    Rain(false, false, false, true, false, false),
    Sleet(false, false, true, false, false, false),
    Snow(false, true, false, false, false, false),
    Hail(false, false, false, false, true, false),
    Storm(true, false, false, true, false, false),
    SnowStorm(true, true, false, false, false, false);

    private final boolean storm;
    private final boolean snow;
    private final boolean sleet;
    private final boolean rain;
    private final boolean hail;
    private final boolean dryWithClearance;

    /**
     * The six flags are positional, in the order storm, snow, sleet, rain, hail, dry with
     * clearance. Swapping two parameters here, or two values in a constant, changes a kind's
     * meaning without any compile error.
     */
    WeatherStateExt(boolean storm, boolean snow, boolean sleet, boolean rain, boolean hail, boolean dryWithClearance) {
        this.storm = storm;
        this.snow = snow;
        this.sleet = sleet;
        this.rain = rain;
        this.hail = hail;
        this.dryWithClearance = dryWithClearance;
    }

    public boolean isStorm() {
        return storm;
    }

    public boolean isSnow() {
        return snow;
    }

    public boolean isSleet() {
        return sleet;
    }

    public boolean isRain() {
        return rain;
    }

    public boolean isHail() {
        return hail;
    }

    /**
     * @return true when nothing falls and the sky is at least partly clear.
     */
    public boolean isDryWithClearance() {
        return dryWithClearance;
    }
}
