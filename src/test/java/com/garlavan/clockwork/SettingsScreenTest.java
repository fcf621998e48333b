/*
 * Exercises the ClockworkSettingsActivityGoldLite screen under Robolectric. Each test stores
 * values in the default shared preferences, opens a row's dialog by clicking the list, edits its
 * views and presses OK. It then checks either the preferences or the ClockworkAndroid built in
 * setUp, whose asserts show that values saved by the dialogs reach that wallpaper. The later tests
 * place older preference dialogs alone on the screen and check their stored string and int
 * formats.
 */
package com.garlavan.clockwork;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.View;
import android.widget.*;

import com.vm.android.announcement.AnnouncementHelper;
import com.vm.android.clockwork.ClockworkSettingsActivityGoldLite;
import com.vm.android.clockwork.OnUpgradeReceiver;
import com.vm.android.clockwork.PreferenceKeys;
import com.vm.android.clockwork.preference.*;
import com.vm.android.clockwork2.R;
import com.vm.android.settings.*;
import com.vm.android.wallpaper.settings.ClockSettingsChooser;
import com.vm.android.wallpaper.settings.ClocksSettingsDialog;
import com.vm.android.wallpaper.view.PerformanceSettingsDialog;
import com.vm.clock.ClocksSettings;
import com.vm.clock.TimeZoneInfo;
import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.libgdx.weather.settings.WeatherSettings;
import com.vm.settings.SwitchSetting;
import com.vm.settings.ThemeSettings;
import com.vm.weather.model.TemperatureScale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Robolectric.AttributeSetBuilder;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private static final TimeZoneInfo PARIS = new TimeZoneInfo("Europe/Paris");
    private ClockworkSettingsActivityGoldLite activity;
    private SharedPreferences prefs;
    private ClockworkAndroid wallpaper;
    private SwitchSetting scroll;

    @Before
    public void setUp() {
        // The override records the scroll switch the wallpaper receives, so the scroll test can
        // read it without a running wallpaper.
        wallpaper = new ClockworkAndroid(Robolectric.setupService(ClockworkLiteWallpaper.class), new Handler()) {
            @Override
            public void setScrollSettings(SwitchSetting s) {
                scroll = s;
            }
        };
        activity = Robolectric.buildActivity(ClockworkSettingsActivityGoldLite.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    private void put(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    private AlertDialog open(int row) {
        // Idles the main looper first so work the activity posted has run before the click; row is
        // the list position, which follows screen order.
        shadowOf(Looper.getMainLooper()).idle();
        activity.getListView().performItemClick(null, row, 0);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private AlertDialog open(Preference p) {
        // Clearing the screen and adding only p puts p at row 0.
        activity.getPreferenceScreen().removeAll();
        activity.getPreferenceScreen().addPreference(p);
        return open(0);
    }

    private static AttributeSetBuilder attrs(String key) {
        return Robolectric.buildAttributeSet().addAttribute(android.R.attr.key, key);
    }

    private static SeekBar bar(AlertDialog d, int id) {
        return d.findViewById(id);
    }

    private static void ok(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles after OK so anything the click posted to the main looper runs before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T find(AlertDialog d, int id) {
        return d.findViewById(id);
    }

    @Test
    public void screenUpgradeAndAnnouncement() {
        PreferenceScreen screen = activity.getPreferenceScreen();
        String keys = "";
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            keys += screen.getPreference(i).getKey() + " ";
        }
        // Keys in screen order; the row numbers passed to open() rely on it: 0 theme, 1 clocks, 2
        // speed, 3 weather, 4 scroll.
        assertEquals("theme_settings clocks_settings speed_settings weather_settings scroll_settings ", keys);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(prefs.contains("announce_dialog_shown"));

        Button upgrade = activity.findViewById(R.id.upgradeButton);
        assertEquals(View.VISIBLE, upgrade.getVisibility());
        upgrade.performClick();
        String market = "market://details?id=com.vm.android.clockwork2";
        assertEquals(market, shadowOf(activity).getNextStartedActivity().getDataString());
        // The OK of dialog id 2244 starts the same store page as the upgrade button.
        activity.showDialog(2244);
        ok((AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals(market, shadowOf(activity).getNextStartedActivity().getDataString());
        // With activity checking on, Robolectric throws when no activity resolves a started
        // intent, so this click checks that the screen stays open through such a start.
        shadowOf(activity.getApplication()).checkActivities(true);
        upgrade.performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theme() {
        ThemeSettings t = new ThemeSettings(JavaJsonValuesHolderFactory.get());
        t.setTheme(2);
        put("theme_settings", t.toStringValue());
        AlertDialog d = open(0);
        assertEquals(R.id.radioButton2, ((RadioGroup) find(d, R.id.radioGroup)).getCheckedRadioButtonId());
        // Stored theme 2 checks the second radio button; the third one is hidden on this screen.
        assertEquals(View.GONE, find(d, R.id.radioButton3).getVisibility());
        find(d, R.id.radioButton1).performClick();
        ok(d);
        assertEquals(1, wallpaper.getThemeSettings().getTheme());
    }

    @Test
    public void clocks() {
        ClocksSettings c = new ClocksSettings(JavaJsonValuesHolderFactory.get());
        c.getSetting(0).setVisible(false);
        c.getSetting(1).setTimeZoneInfo(PARIS);
        c.getSetting(1).setLabel("Home");
        put("clocks_settings", c.toStringValue());
        AlertDialog d = open(1);
        ClockSettingsChooser[] ch = new ClockSettingsChooser[3];
        for (int i = 0; i < 3; i++) {
            ch[i] = find(d, new int[] {R.id.settingsChooser1, R.id.settingsChooser2, R.id.settingsChooser3}[i]);
            assertEquals(View.VISIBLE, ch[i].getVisibility());
        }
        assertEquals(View.VISIBLE, ch[0].findViewById(R.id.checkBoxVisible).getVisibility());
        assertFalse(ch[0].isVisibleChecked());
        // Chooser 0 shows its visibility box unchecked, matching clock 0 stored as hidden.
        assertEquals(PARIS, ch[1].getTimeZoneInfo());
        assertEquals("Home", ch[1].getLabel());
        ch[0].findViewById(R.id.checkBoxVisible).performClick();
        ((EditText) ch[1].findViewById(R.id.editTextLabel)).setText("");
        ch[2].setTimeZoneInfo(PARIS);
        ok(d);
        c = wallpaper.getClocksSettings();
        assertTrue(c.getSetting(0).isVisible());
        assertEquals("", c.getSetting(1).getLabel());
        assertEquals(PARIS, c.getSetting(2).getTimeZoneInfo());
    }

    @Test
    public void clocksCountFromAttributes() {
        // With clocksNumber 2, the third chooser is hidden, and so is the first chooser's
        // visibility box, which the three-clock dialog shows.
        AlertDialog d = open(new ClocksSettingsDialog(activity,
                attrs("c").addAttribute(R.attr.clocksNumber, "2").build()));
        assertEquals(View.VISIBLE, find(d, R.id.settingsChooser2).getVisibility());
        assertEquals(View.GONE, find(d, R.id.settingsChooser3).getVisibility());
        assertEquals(View.GONE, find(d, R.id.settingsChooser1).findViewById(R.id.checkBoxVisible).getVisibility());
    }

    @Test
    public void speed() {
        put("speed_settings", "{\"big_gear\":1.7,\"lu_group\":0.3}");
        AlertDialog d = open(2);
        int[] bars = {R.id.seekBar1, R.id.seekBar2, R.id.seekBar3, R.id.seekBar4, R.id.seekBar5};
        // Progress maps 0.3 to 0 and 1.7 to 100, and unset speeds show 50, i.e. speed = 0.3 +
        // progress / 100 * 1.4. Bar 3 at 75 gives 0.3 + 1.05 = 1.35, the RD speed asserted below.
        int[] shown = {100, 0, 50, 50, 50};
        for (int i = 0; i < 5; i++) {
            assertEquals(shown[i], bar(d, bars[i]).getProgress());
        }
        bar(d, R.id.seekBar3).setProgress(75);
        ok(d);
        assertEquals(1.7f, wallpaper.getSpeedSettings().getBigGearSpeed(), 1e-4);
        assertEquals(0.3f, wallpaper.getSpeedSettings().getLuGroupSpeed(), 1e-4);
        assertEquals(1.35f, wallpaper.getSpeedSettings().getRdGroupSpeed(), 1e-4);
    }

    @Test
    public void weather() {
        WeatherSettings w = new WeatherSettings(JavaJsonValuesHolderFactory.get());
        w.setTemperatureScale(TemperatureScale.Fahrenheit);
        put("weather_settings", w.toStringValue());
        AlertDialog d = open(3);
        CheckBox show = find(d, R.id.checkBoxShowWeather);
        assertFalse(show.isChecked());
        assertEquals(R.id.radioButtonFahrenheit,
                ((RadioGroup) find(d, R.id.radioGroupTemperatureScale)).getCheckedRadioButtonId());
        // No permission is asked while showing weather is off; checking the box asks for fine
        // location at once.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        show.performClick();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        find(d, R.id.radioButtonCelsius).performClick();
        find(d, R.id.troubleshootButton).performClick();
        // The troubleshoot button opens a second dialog, now the latest one, whose OK starts the
        // system settings screen; d still refers to the weather dialog.
        ok((AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        ok(d);
        assertTrue(wallpaper.getWeatherSettings().isShowWeather());
        assertEquals(TemperatureScale.Celsius, wallpaper.getWeatherSettings().getTemperatureScale());
    }

    @Test
    public void scroll() {
        AlertDialog d = open(4);
        CheckBox box = find(d, R.id.checkBox);
        assertFalse(box.isChecked());
        box.performClick();
        ok(d);
        // Both the stored string and the switch passed to the wallpaper must read as on.
        assertTrue(DefaultValues.parse(prefs.getString("scroll_settings", null)));
        assertTrue(scroll.isSwitchedOn());
    }

    @Test
    public void olderDialogs() {
        // parse(null) yields the defaults, with type 1. The asserts below show that type 2 is the
        // digital clock type in the dialog and type 1 the analogue one.
        ClockSettings cs = ClockSettings.parse(null);
        cs.setType(2);
        cs.getSetting(1).setChoice(PARIS);
        cs.getSetting(1).setDescription("x");
        // Seeds the older keys: SPEED_1 as an int, count and vspeed as "flag,number" strings, and
        // performance settings at their default.
        prefs.edit().putString(PreferenceKeys.CLOCK_KEY, cs.toString()).putInt(PreferenceKeys.SPEED_1, 190)
                .putString("count", "false,3").putString("vspeed", "true,150")
                .putString("performance_settings", DefaultValues.reloadDefault()).commit();

        AlertDialog d = open(new ClockPreferences(activity, Robolectric.buildAttributeSet().build()));
        assertEquals(R.id.typeDigital, ((RadioGroup) find(d, R.id.clockType)).getCheckedRadioButtonId());
        com.vm.android.clockwork.preference.ClockSettingsChooser c = find(d, R.id.setting1);
        assertEquals(PARIS, c.getSelectedItem());
        assertEquals("x", c.getDescription());
        c.setDescription("");
        find(d, R.id.typeAnalogue).performClick();
        ok(d);
        cs = ClockSettings.parse(prefs.getString(PreferenceKeys.CLOCK_KEY, null));
        assertEquals(1, cs.getType());
        assertEquals(PARIS, cs.getSetting(1).getChoice());
        assertEquals("", cs.getSetting(1).getDescription());

        d = open(new SpeedPreference(activity, attrs("s").build()));
        // Stored speed and bar progress follow speed = 10 + 1.8 * progress: 190 shows 100, an
        // unset speed shows 50 and is saved as 100, and progress 25 saves 55.
        assertEquals(100, bar(d, R.id.speed0).getProgress());
        assertEquals(50, bar(d, R.id.speed1).getProgress());
        bar(d, R.id.speed4).setProgress(25);
        ok(d);
        // Untouched bars are written on OK too, so SPEED_2 now holds 100; bar speed4 goes to
        // SPEED_5.
        assertEquals(55, prefs.getInt(PreferenceKeys.SPEED_5, 0));
        assertEquals(100, prefs.getInt(PreferenceKeys.SPEED_2, 0));

        d = open(new PerformanceSettingsDialog(activity, attrs("p").build()));
        find(d, R.id.checkBox).performClick();
        ok(d);
        // Toggling the box from the stored default leaves a value that parses as false.
        assertFalse(DefaultValues.parse(prefs.getString("performance_settings", null)));

        d = open(new VisibleCountPreferenceDialog(activity, attrs("count").addAttribute(R.attr.maxCount, "5")
                .addAttribute(R.attr.checkBoxLabel, "Gears").build()));
        CheckBox box = find(d, R.id.checkBox);
        assertFalse(box.isChecked());
        assertEquals("Gears", box.getText().toString());
        // Progress is count minus one: stored 3 shows progress 2 and the text "3", and progress 4
        // saves count 5 while the flag stays false.
        assertEquals(2, bar(d, R.id.countSeekBar).getProgress());
        assertEquals("3", ((TextView) find(d, R.id.countValue)).getText().toString());
        bar(d, R.id.countSeekBar).setProgress(4);
        ok(d);
        assertEquals("false,5", prefs.getString("count", null));

        d = open(new VisibleSpeedPreferenceDialog(activity, attrs("vspeed").build()));
        // Here progress is the stored number itself: 150 shows 150, and 40 saves "true,40" with
        // the flag kept.
        assertEquals(150, bar(d, R.id.speedSeekBar).getProgress());
        bar(d, R.id.speedSeekBar).setProgress(40);
        ok(d);
        assertEquals("true,40", prefs.getString("vspeed", null));
    }

    @Test
    public void upgradeReceiver() {
        prefs.edit().putBoolean("announce_dialog_shown", true).commit();
        // With the announcement already shown, a package-replaced broadcast keeps the flag and
        // posts no notification; announce() then posts exactly one.
        new OnUpgradeReceiver().onReceive(activity, new Intent(Intent.ACTION_PACKAGE_REPLACED));
        assertTrue(prefs.getBoolean("announce_dialog_shown", false));
        NotificationManager nm = activity.getSystemService(NotificationManager.class);
        assertEquals(0, shadowOf(nm).size());
        new AnnouncementHelper().announce(activity);
        assertEquals(1, shadowOf(nm).size());
    }

    @Test
    public void clockSettingsRoundTrip() {
        ClockSettings cs = ClockSettings.parse(null);
        assertEquals(1, cs.getType());
        assertTrue(cs.getSetting(2).getChoice().isDefault());
        cs.getSetting(2).setPrimary(false);
        cs.getSetting(2).setSecondary(true);
        // A description holding a comma and quotes must come back unchanged through toString and
        // parse, so the text format does not split on them.
        cs.getSetting(2).setDescription("a,\"b\"");
        ClockSetting s = ClockSettings.parse(cs.toString()).getSetting(2);
        assertFalse(s.isPrimary());
        assertTrue(s.isSecondary());
        assertEquals("a,\"b\"", s.getDescription());
    }
}
