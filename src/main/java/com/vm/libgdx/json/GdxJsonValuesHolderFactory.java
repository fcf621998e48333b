/*
 * Implements JsonValuesHolderFactory on libGDX's JsonValue tree. A shared factory makes empty
 * object holders or parses text; each Holder reads typed values with defaults, coercing strings as
 * the org.json holder does, and writes by changing nodes of the tree in place. toJson serialises
 * the tree by hand, keeping key order, number forms, escapes and spacing aligned with the other
 * factory.
 */
package com.vm.libgdx.json;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.SerializationException;
import com.vm.json.JsonValuesHolder;
import com.vm.json.JsonValuesHolderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Value holders on libGDX's JSON reader. The text is written as org.json writes it, so both
 * factories give the same text for the same values.
 */
public class GdxJsonValuesHolderFactory implements JsonValuesHolderFactory {

    private static final GdxJsonValuesHolderFactory INSTANCE = new GdxJsonValuesHolderFactory();

    public static GdxJsonValuesHolderFactory get() {
        return INSTANCE;
    }

    @Override
    public JsonValuesHolder create() {
        return new Holder(new JsonValue(JsonValue.ValueType.object));
    }

    @Override
    public JsonValuesHolder parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            JsonValue value = new JsonReader().parse(json);
            // A root that is an array or plain value, or text libGDX cannot parse, gives null, as
            // the org.json factory does.
            return value != null && value.isObject() ? new Holder(value) : null;
        } catch (SerializationException e) {
            return null;
        }
    }

    private static class Holder implements JsonValuesHolder {

        private final JsonValue object;

        Holder(JsonValue object) {
            this.object = object;
        }

        private JsonValue value(String key) {
            JsonValue value = object.get(key);
            // A JSON null is treated like a missing key, so every getter falls back to its default
            // for it.
            return value != null && !value.isNull() ? value : null;
        }

        @Override
        public boolean has(String key) {
            // Unlike the getters, has looks at the raw tree, so a key holding null counts as
            // present.
            return object.has(key);
        }

        @Override
        public String getString(String key, String defaultValue) {
            JsonValue value = value(key);
            // Only scalars are read: an object or array gives the default, while a number or
            // boolean comes back as its text, e.g. 12 as "12".
            return value != null && value.isValue() ? value.asString() : defaultValue;
        }

        @Override
        public double getDouble(String key, double defaultValue) {
            try {
                JsonValue value = value(key);
                // asDouble also parses strings; a non-numeric string or a container throws, and
                // the catch turns that into the default.
                return value != null ? value.asDouble() : defaultValue;
            } catch (RuntimeException e) {
                return defaultValue;
            }
        }

        @Override
        public int getInt(String key, int defaultValue) {
            try {
                JsonValue value = value(key);
                // Going through asDouble lets "3.7" and 3.7 both give 3, truncated toward zero
                // like optInt.
                return value != null ? (int) value.asDouble() : defaultValue;
            } catch (RuntimeException e) {
                return defaultValue;
            }
        }

        @Override
        public boolean getBoolean(String key, boolean defaultValue) {
            JsonValue value = value(key);
            // Only the words true and false, in any case, are taken from a string; other strings
            // and numbers give the default.
            if (value != null && value.isString() && ("true".equalsIgnoreCase(value.asString())
                    || "false".equalsIgnoreCase(value.asString()))) {
                return Boolean.parseBoolean(value.asString());
            }
            return value != null && value.isBoolean() ? value.asBoolean() : defaultValue;
        }

        @Override
        public JsonValuesHolder getHolder(String key) {
            JsonValue value = value(key);
            return value != null && value.isObject() ? new Holder(value) : null;
        }

        @Override
        public List<JsonValuesHolder> getHolders(String key) {
            List<JsonValuesHolder> holders = new ArrayList<JsonValuesHolder>();
            JsonValue array = value(key);
            if (array != null && array.isArray()) {
                // Children form a linked list from child through next; elements that are not
                // objects are skipped.
                for (JsonValue value = array.child; value != null; value = value.next) {
                    if (value.isObject()) {
                        holders.add(new Holder(value));
                    }
                }
            }
            return holders;
        }

        /**
         * An existing value is changed in place, so the keys keep their order as in org.json.
         */
        private JsonValue slot(String key) {
            JsonValue value = object.get(key);
            if (value == null) {
                value = new JsonValue(JsonValue.ValueType.nullValue);
                // A new key is appended as a null child whose type the following set replaces.
                object.addChild(key, value);
            }
            return value;
        }

        @Override
        public void putString(String key, String value) {
            slot(key).set(value);
        }

        @Override
        public void putDouble(String key, double value) {
            // With no string form the node becomes a plain double, which write prints through its
            // numeric branch.
            slot(key).set(value, null);
        }

        @Override
        public void putInt(String key, int value) {
            // Ints are stored as longs so write prints them as bare digits, never with a decimal
            // point.
            slot(key).set((long) value, null);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            slot(key).set(value);
        }

        @Override
        public String toJson() {
            StringBuilder out = new StringBuilder();
            write(object, out);
            return out.toString();
        }

        private static void write(JsonValue value, StringBuilder out) {
            if (value.isObject() || value.isArray()) {
                // Children are joined by commas with no spaces, matching org.json's compact
                // output.
                out.append(value.isObject() ? '{' : '[');
                for (JsonValue child = value.child; child != null; child = child.next) {
                    if (child != value.child) {
                        out.append(',');
                    }
                    if (value.isObject()) {
                        quote(child.name, out);
                        out.append(':');
                    }
                    write(child, out);
                }
                out.append(value.isObject() ? '}' : ']');
            } else if (value.isString()) {
                quote(value.asString(), out);
            } else if (value.isDouble()) {
                double number = value.asDouble();
                // Whole doubles are written without a fraction, e.g. 2.0 as 2, while 2.5 stays
                // 2.5.
                out.append(number == (long) number ? Long.toString((long) number) : Double.toString(number));
            } else {
                // Longs, booleans and nulls go out as their text; a null node's asString is null,
                // which StringBuilder appends as null.
                out.append(value.asString());
            }
        }

        private static void quote(String text, StringBuilder out) {
            out.append('"');
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                switch (c) {
                    case '"':
                    case '\\':
                    // The slash is escaped too, as org.json does, so the two factories' text stays
                    // equal.
                    case '/':
                        out.append('\\').append(c);
                        break;
                    case '\t':
                        out.append("\\t");
                        break;
                    case '\b':
                        out.append("\\b");
                        break;
                    case '\n':
                        out.append("\\n");
                        break;
                    case '\r':
                        out.append("\\r");
                        break;
                    case '\f':
                        out.append("\\f");
                        break;
                    default:
                        // Any other character below 0x20 becomes a backslash, u and four lowercase
                        // hex digits, e.g. character 1 as u0001 after the backslash.
                        if (c <= 0x1F) {
                            out.append(String.format("\\u%04x", (int) c));
                        } else {
                            out.append(c);
                        }
                }
            }
            out.append('"');
        }
    }
}
