/*
 * Stores one integer theme under a single JSON key; a missing key or JSON that parses to null
 * gives theme 1.
 */
package com.vm.settings;

import com.vm.json.JsonValuesHolderFactory;

/**
 * The theme number, 1 by default.
 */
public class ThemeSettings extends Settings {

    private static final String THEME = "theme";

    private int theme;

    public ThemeSettings(JsonValuesHolderFactory jsonValuesHolderFactory) {
        super(jsonValuesHolderFactory);
    }

    public ThemeSettings(JsonValuesHolderFactory jsonValuesHolderFactory, String jsonStr) {
        super(jsonValuesHolderFactory, jsonStr);
    }

    @Override
    protected void onValuesHolderAssigned() {
        super.onValuesHolderAssigned();
        // The field has no initializer, so this value, set during the super constructor, survives.
        // Any int is accepted, with no range check.
        theme = getIntValue(THEME, 1);
    }

    @Override
    protected void refreshJson() {
        super.refreshJson();
        setIntValue(THEME, theme);
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }
}
