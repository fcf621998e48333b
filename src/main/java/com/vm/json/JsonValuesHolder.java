package com.vm.json;

import java.util.List;

/**
 * A JSON object's values. Numbers and booleans given as strings are read as such; a missing or
 * unreadable value gives the default.
 */
public interface JsonValuesHolder {

    boolean has(String key);

    String getString(String key, String defaultValue);

    double getDouble(String key, double defaultValue);

    int getInt(String key, int defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    /**
     * @return the nested object, or null.
     */
    JsonValuesHolder getHolder(String key);

    /**
     * @return the objects of the array, empty when there is none.
     */
    List<JsonValuesHolder> getHolders(String key);

    void putString(String key, String value);

    void putDouble(String key, double value);

    void putInt(String key, int value);

    void putBoolean(String key, boolean value);

    String toJson();
}
