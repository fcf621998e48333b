/*
 * Spinner adapter listing the default time zone first, then each zone from
 * TimeZoneUtil.getTimeZoneInfos; ClockSettingsChooser relies on position 0 being the default.
 */
package com.vm.android.wallpaper.settings;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.vm.clock.TimeZoneInfo;
import com.vm.clock.TimeZoneUtil;

import java.util.List;

public class TimeZoneSpinnerAdapter extends ArrayAdapter<TimeZoneInfo> {

    public TimeZoneSpinnerAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        add(TimeZoneInfo.getDefault());
        List<TimeZoneInfo> zoneInfos = TimeZoneUtil.getTimeZoneInfos();
        for(TimeZoneInfo zoneInfo : zoneInfos) {
            this.add(zoneInfo);
        }
    }
}
