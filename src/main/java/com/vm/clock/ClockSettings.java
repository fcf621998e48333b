/*
 * Mutable holder of one clock's visibility, time zone and label, which ClocksSettings builds from
 * its JSON values and reads back when it writes them.
 */
package com.vm.clock;

/**
 * One clock: whether it shows, its time zone and its label.
 */
public class ClockSettings {

    private boolean visible;
    private TimeZoneInfo timeZoneInfo;
    private String label;

    ClockSettings(boolean visible, TimeZoneInfo timeZoneInfo, String label) {
        this.visible = visible;
        this.timeZoneInfo = timeZoneInfo;
        this.label = label;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public TimeZoneInfo getTimeZoneInfo() {
        return timeZoneInfo;
    }

    public void setTimeZoneInfo(TimeZoneInfo timeZoneInfo) {
        this.timeZoneInfo = timeZoneInfo;
    }

    /**
     * @return the label, never null.
     */
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        // A null label is stored as the empty string, so after this setter getLabel cannot return
        // null and the label can be written back as JSON text.
        this.label = label != null ? label : "";
    }
}
