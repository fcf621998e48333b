/*
 * Names the settings dialogs' view ids: the check box, the count seek bar with its value view, and
 * the speed seek bar.
 */
package com.vm.android.settings;

import com.vm.android.R;

/**
 * Views of the settings dialogs' layouts.
 * 
 */
public final class DialogViewIds {
    public static final int CHECKBOX = R.id.checkBox;
    public static final int COUNT_SEEKBAR = R.id.countSeekBar;
    public static final int COUNT_VALUE = R.id.countValue;
    public static final int SPEED_SEEKBAR = R.id.speedSeekBar;

    private DialogViewIds() {
    }
}
