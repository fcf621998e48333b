/*
 * Names the VisibleDialog styleable array and its indices for the check box label, the minimum
 * count and the maximum count.
 */
package com.vm.android.settings;

import com.vm.android.R;

/**
 * XML attributes of the visible count and speed dialogs.
 * 
 */
public final class DialogAttributes {
    public static final int[] STYLEABLE = R.styleable.VisibleDialog;
    public static final int CHECKBOX_LABEL = R.styleable.VisibleDialog_checkBoxLabel;
    public static final int MIN_COUNT = R.styleable.VisibleDialog_minCount;
    public static final int MAX_COUNT = R.styleable.VisibleDialog_maxCount;

    private DialogAttributes() {
    }
}
