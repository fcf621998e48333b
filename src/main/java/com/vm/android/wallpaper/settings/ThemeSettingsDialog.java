/*
 * Dialog that edits a single theme number, 1, 2 or 3, through a radio group. showSettings maps the
 * theme parsed from ThemeSettings to a radio button, and getSettingsString maps the checked button
 * back to a number and serializes it. themesNumber, read from an XML attribute, decides whether
 * the third button is shown.
 */
package com.vm.android.wallpaper.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.vm.android.clockwork2.R;
import com.vm.android.settings.SettingsDialog;
import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.settings.ThemeSettings;

public class ThemeSettingsDialog extends SettingsDialog {

    /**
     * Defaults to two themes, which hides the third radio button unless the attribute asks for
     * more than two.
     */
    private int themesNumber = 2;

    public ThemeSettingsDialog(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray arr =
                context.obtainStyledAttributes(attrs,  R.styleable.ThemeSettingsDialog);
        if (arr.hasValue(R.styleable.ThemeSettingsDialog_themesNumber)) {
            themesNumber = arr.getInt(R.styleable.ThemeSettingsDialog_themesNumber,
                    themesNumber);
        }
        arr.recycle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.theme_settings_dialog;
    }

    @Override
    protected void onDialogViewCreated() {
        super.onDialogViewCreated();
        getDialogView().findViewById(R.id.radioButton3)
                .setVisibility(themesNumber > 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void showSettings(String settingsString) {

        ThemeSettings settings = new ThemeSettings(JavaJsonValuesHolderFactory.get(),
                settingsString);

        int theme = settings.getTheme();
        int id;
        // Any theme other than 1 or 2, such as 0 or 7, selects the third button, even when that
        // button is hidden.
        if (theme == 1) {
            id = R.id.radioButton1;
        } else if (theme == 2) {
            id = R.id.radioButton2;
        } else {
            id = R.id.radioButton3;
        }

        RadioGroup radioGroup = (RadioGroup)getDialogView().findViewById(R.id.radioGroup);
        radioGroup.check(id);
    }

    @Override
    protected String getSettingsString() {
        ThemeSettings settings = new ThemeSettings(JavaJsonValuesHolderFactory.get());
        int theme;
        RadioGroup radioGroup = (RadioGroup)getDialogView().findViewById(R.id.radioGroup);
        int id = radioGroup.getCheckedRadioButtonId();
        // Any id other than buttons 1 and 2, including -1 when nothing is checked, is saved as
        // theme 3.
        if (id == R.id.radioButton1) {
            theme = 1;
        } else if (id == R.id.radioButton2) {
            theme = 2;
        } else {
            theme = 3;
        }
        settings.setTheme(theme);
        return settings.toStringValue();
    }
}
