/*
 * Implements JsonValuesHolderFactory with org.json: one shared factory creates empty holders or
 * parses text into one, and each Holder wraps a JSONObject, reading through its opt methods with
 * defaults and writing through put. Reads coerce string numbers and booleans the way those opt
 * methods do.
 */
package com.vm.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Value holders on org.json.
 */
public class JavaJsonValuesHolderFactory implements JsonValuesHolderFactory {

    private static final JavaJsonValuesHolderFactory INSTANCE = new JavaJsonValuesHolderFactory();

    public static JavaJsonValuesHolderFactory get() {
        return INSTANCE;
    }

    @Override
    public JsonValuesHolder create() {
        return new Holder(new JSONObject());
    }

    @Override
    public JsonValuesHolder parse(String json) {
        // Null text and text that is no JSON object both give null rather than an exception.
        if (json == null) {
            return null;
        }
        try {
            return new Holder(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    private static class Holder implements JsonValuesHolder {

        private final JSONObject object;

        Holder(JSONObject object) {
            this.object = object;
        }

        @Override
        public boolean has(String key) {
            return object.has(key);
        }

        @Override
        public String getString(String key, String defaultValue) {
            // isNull is true for a missing key and for a JSON null, so both give the default;
            // without it optString would return the text null for a JSON null.
            return object.isNull(key) ? defaultValue : object.optString(key, defaultValue);
        }

        @Override
        public double getDouble(String key, double defaultValue) {
            return object.optDouble(key, defaultValue);
        }

        @Override
        public int getInt(String key, int defaultValue) {
            // org.json coerces here: the string "12" gives 12, and 3.7 is truncated to 3.
            return object.optInt(key, defaultValue);
        }

        @Override
        public boolean getBoolean(String key, boolean defaultValue) {
            return object.optBoolean(key, defaultValue);
        }

        @Override
        public JsonValuesHolder getHolder(String key) {
            JSONObject value = object.optJSONObject(key);
            return value != null ? new Holder(value) : null;
        }

        @Override
        public List<JsonValuesHolder> getHolders(String key) {
            List<JsonValuesHolder> holders = new ArrayList<JsonValuesHolder>();
            JSONArray array = object.optJSONArray(key);
            // A missing or non-array value gives an empty list, and elements that are not objects
            // are skipped.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject value = array.optJSONObject(i);
                if (value != null) {
                    holders.add(new Holder(value));
                }
            }
            return holders;
        }

        @Override
        public void putString(String key, String value) {
            put(key, value);
        }

        @Override
        public void putDouble(String key, double value) {
            put(key, value);
        }

        @Override
        public void putInt(String key, int value) {
            put(key, value);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            put(key, value);
        }

        private void put(String key, Object value) {
            try {
                object.put(key, value);
            } catch (JSONException e) {
                // org.json rejects values such as non-finite doubles; its checked JSONException
                // becomes an unchecked one whose message is the key.
                throw new IllegalArgumentException(key, e);
            }
        }

        @Override
        public String toJson() {
            // Compact text with no whitespace, which the libGDX factory's writer reproduces.
            return object.toString();
        }
    }
}
