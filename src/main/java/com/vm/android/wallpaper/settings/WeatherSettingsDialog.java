/*
 * Dialog that edits the weather settings: whether weather is shown and whether temperatures use
 * Celsius or Fahrenheit. showSettings parses a WeatherSettings string into the check box and radio
 * group, and getSettingsString builds a new WeatherSettings from them and serializes it.
 * onDialogViewCreated wires two listeners: checking the show-weather box requests location
 * permission when neither fine nor coarse location is granted, and the troubleshoot button opens a
 * help alert that can launch the system settings screen.
 */
package com.vm.android.wallpaper.settings;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.vm.android.clockwork2.R;
import com.vm.android.settings.SettingsDialog;
import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.libgdx.weather.settings.WeatherSettings;
import com.vm.weather.model.TemperatureScale;

public class WeatherSettingsDialog extends SettingsDialog {

    public WeatherSettingsDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.weather_settings_dialog;
    }

    @Override
    protected void onDialogViewCreated() {
        super.onDialogViewCreated();
        getShowWeatherCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Requests only when the box is turned on and both permissions are missing;
                // holding either one is enough to skip the request. The context must be an
                // Activity for the cast to succeed.
                if ((isChecked) && (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
                        (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                    ActivityCompat.requestPermissions((Activity)getContext(), new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                }
            }
        });
        getDialogView().findViewById(R.id.troubleshootButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.troubleshoot);
                builder.setMessage(R.string.weather_help);
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the general system settings screen, where location can be turned
                        // on.
                        getContext().startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                    }
                };
                // Button labels come from the wallpaper package's R, not the clockwork2 R used for
                // the other resources here.
                builder.setPositiveButton(com.vm.android.wallpaper.R.string.settings, onClickListener);
                builder.setNegativeButton(com.vm.android.wallpaper.R.string.close, null);
                builder.show();
            }
        });
    }

    @Override
    protected void showSettings(String settingsString) {
        WeatherSettings settings = new WeatherSettings(JavaJsonValuesHolderFactory.get(),
                settingsString);
        getShowWeatherCheckBox().setChecked(settings.isShowWeather());

        // Any scale other than Celsius, including null, selects Fahrenheit.
        if (TemperatureScale.Celsius.equals(settings.getTemperatureScale())) {
            getTemperatureScaleRadioGroup().check(R.id.radioButtonCelsius);
        } else {
            getTemperatureScaleRadioGroup().check(R.id.radioButtonFahrenheit);
        }
    }

    @Override
    protected String getSettingsString() {
        WeatherSettings settings = new WeatherSettings(JavaJsonValuesHolderFactory.get());
        settings.setShowWeather(getShowWeatherCheckBox().isChecked());

        // Anything but the Celsius button, including no selection at all, is saved as Fahrenheit.
        if (getTemperatureScaleRadioGroup().getCheckedRadioButtonId() ==
                R.id.radioButtonCelsius) {
            settings.setTemperatureScale(TemperatureScale.Celsius);
        } else {
            settings.setTemperatureScale(TemperatureScale.Fahrenheit);
        }

        return settings.toStringValue();
    }

    protected CheckBox getShowWeatherCheckBox() {
        return (CheckBox) getDialogView().findViewById(R.id.checkBoxShowWeather);
    }

    private RadioGroup getTemperatureScaleRadioGroup() {
        return (RadioGroup) getDialogView().findViewById(R.id.radioGroupTemperatureScale);
    }
}
