package com.vm.android.wallpaper.view;

import android.content.Context;
import android.util.AttributeSet;

import com.vm.android.settings.SwitchDialog;
import com.vm.android.wallpaper.StringIds;

/**
 * Overrides the basic implementation of the {@link SwitchDialog} by reading the
 * summary text from the resource file.
 * 
 */
public class ScrollSettingsDialog extends SwitchDialog {

    /**
     * Creates a new {@link ScrollSettingsDialog}.
     * 
     * @param context
     *            the current context where the preference object is used
     * @param attrs
     *            the set of attributes from the layout XML
     */
    public ScrollSettingsDialog(Context context, AttributeSet attrs) {
	super(context, attrs);

	// The preference key always comes from resources, set after the superclass constructor.
	setKey(context.getString(StringIds.SCROLL_KEY));
    }

    @Override
    protected final String getSummary(AttributeSet attrs) {
	// attrs is ignored, so the resource summary replaces any summary given in the XML.
	return getContext().getString(StringIds.SCROLL_SUMMARY);
    }

}
