package com.vm.weather.model;

/**
 * How a pressure in pascals is shown: in torr (mm Hg) or in hectopascals.
 */
public enum PressureScale {
    Torr(133.322f, "mm Hg"),
    Pascal(100f, "hPa");

    private final float pascalsPerUnit;
    private final String units;

    PressureScale(float pascalsPerUnit, String units) {
        this.pascalsPerUnit = pascalsPerUnit;
        this.units = units;
    }

    public int getUnitsValue(int pascals) {
        return Math.round(pascals / pascalsPerUnit);
    }

    public String getDisplayValue(int pascals) {
        return getUnitsValue(pascals) + " " + units;
    }
}
