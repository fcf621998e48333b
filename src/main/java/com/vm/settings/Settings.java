/*
 * Wraps one JSON values holder that typed getters and setters read and write by key. The
 * constructor parses the text, falls back to an empty holder when parsing gives null, then calls
 * onValuesHolderAssigned. toStringValue first lets refreshJson copy fields into the holder, then
 * serializes it.
 */
package com.vm.settings;

import com.vm.json.JsonValuesHolder;
import com.vm.json.JsonValuesHolderFactory;

/**
 * Settings kept as a JSON object. Subclasses read their values in onValuesHolderAssigned and write
 * them back in refreshJson; null or unreadable JSON gives the defaults.
 */
public class Settings {

    private JsonValuesHolder valuesHolder;

    public Settings(JsonValuesHolderFactory jsonValuesHolderFactory) {
        this(jsonValuesHolderFactory, null);
    }

    public Settings(JsonValuesHolderFactory jsonValuesHolderFactory, String jsonStr) {
        // A null result from parse means no usable JSON; the fresh empty holder then makes every
        // getter return its default.
        valuesHolder = jsonValuesHolderFactory.parse(jsonStr);
        if (valuesHolder == null) {
            valuesHolder = jsonValuesHolderFactory.create();
        }
        // This is called from the constructor, before subclass field initializers run. A subclass
        // field set in onValuesHolderAssigned must have no initializer, or that initializer would
        // overwrite the value just read.
        onValuesHolderAssigned();
    }

    protected void onValuesHolderAssigned() {
    }

    protected void refreshJson() {
    }

    protected double getDoubleValue(String key, double defaultValue) {
        return valuesHolder.getDouble(key, defaultValue);
    }

    protected void setDoubleValue(String key, double value) {
        valuesHolder.putDouble(key, value);
    }

    protected int getIntValue(String key, int defaultValue) {
        return valuesHolder.getInt(key, defaultValue);
    }

    protected void setIntValue(String key, int value) {
        valuesHolder.putInt(key, value);
    }

    protected boolean getBooleanValue(String key, boolean defaultValue) {
        return valuesHolder.getBoolean(key, defaultValue);
    }

    protected void setBooleanValue(String key, boolean value) {
        valuesHolder.putBoolean(key, value);
    }

    protected String getStringValue(String key, String defaultValue) {
        return valuesHolder.getString(key, defaultValue);
    }

    protected void setStringValue(String key, String value) {
        valuesHolder.putString(key, value);
    }

    /**
     * @return the settings as JSON text.
     */
    public String toStringValue() {
        // Fields are copied in only now, so setter calls made since construction show up in the
        // JSON; keys that no subclass writes stay as they were parsed.
        refreshJson();
        return valuesHolder.toJson();
    }
}
