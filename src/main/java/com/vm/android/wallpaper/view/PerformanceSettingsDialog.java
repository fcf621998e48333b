package com.vm.android.wallpaper.view;

import android.content.Context;
import android.util.AttributeSet;

import com.vm.android.settings.SwitchDialog;
import com.vm.android.wallpaper.PerformanceIds;
import com.vm.android.wallpaper.StringIds;

/**
 * Switch dialog tied to the performance key, with its title and default summary taken from
 * resources.
 */
public class PerformanceSettingsDialog extends SwitchDialog {

    /**
     * Creates a new {@link PerformanceSettingsDialog}.
     * 
     * @param context
     *            the current context where the preference object is used
     * @param attrs
     *            the set of attributes from the layout XML
     */
    public PerformanceSettingsDialog(Context context, AttributeSet attrs) {
	super(context, attrs);

	setKey(context.getString(StringIds.PERFORMANCE_KEY));
	setTitle(StringIds.PERFORMANCE_TITLE);

	// The resource summary is used only when the XML sets no android:summary, so an explicit
	// summary is kept.
	String sum = attrs.getAttributeValue(
		"http://schemas.android.com/apk/res/android",
		"summary");
	if (sum == null) {
	    setSummary(StringIds.PERFORMANCE_SUMMARY);
	}
    }

    @Override
    protected final int getLayoutId() {
	return PerformanceIds.LAYOUT;
    }

}
