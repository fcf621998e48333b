/*
 * Lists the platform's region-based time zones as TimeZoneInfo objects sorted for display.
 */
package com.vm.clock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

public final class TimeZoneUtil {

    private TimeZoneUtil() {
    }

    /**
     * @return the regional zones (Europe/Paris and the like), west to east, then by name.
     */
    public static List<TimeZoneInfo> getTimeZoneInfos() {
        List<TimeZoneInfo> infos = new ArrayList<TimeZoneInfo>();
        for (String id : TimeZone.getAvailableIDs()) {
            // Keeps only ids with a slash after their first character, dropping names like UTC or
            // EST, and leaves out the Etc/ and SystemV/ families.
            if (id.indexOf('/') > 0 && !id.startsWith("Etc/") && !id.startsWith("SystemV/")) {
                infos.add(new TimeZoneInfo(id));
            }
        }
        Collections.sort(infos, new Comparator<TimeZoneInfo>() {
            @Override
            public int compare(TimeZoneInfo a, TimeZoneInfo b) {
                int offsets = Integer.compare(a.getTimeZone().getRawOffset(), b.getTimeZone().getRawOffset());
                // Ties on raw offset, such as Europe/Berlin and Europe/Paris, fall back to id
                // order.
                return offsets != 0 ? offsets : a.getId().compareTo(b.getId());
            }
        });
        return infos;
    }
}
