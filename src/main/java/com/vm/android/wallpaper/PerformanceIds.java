package com.vm.android.wallpaper;

/**
 * Resources of the performance settings dialog.
 */
public final class PerformanceIds {
    public static final int LAYOUT = R.layout.performance_dialog;

    private PerformanceIds() {
    }
}
