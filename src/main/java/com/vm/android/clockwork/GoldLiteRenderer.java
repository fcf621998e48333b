package com.vm.android.clockwork;

/**
 * The gold scene of the lite version.
 */
public class GoldLiteRenderer extends Renderer {
	public GoldLiteRenderer(ClockworkWallpaperService service) {
		super(service);
	}
}
