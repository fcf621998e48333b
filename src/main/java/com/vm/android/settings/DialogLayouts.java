package com.vm.android.settings;

import com.vm.android.R;

/**
 * Layouts of the visible count and speed dialogs.
 * 
 */
public final class DialogLayouts {
    public static final int COUNT_LAYOUT = R.layout.visible_count_dialog;
    public static final int SPEED_LAYOUT = R.layout.visible_speed_dialog;

    private DialogLayouts() {
    }
}
