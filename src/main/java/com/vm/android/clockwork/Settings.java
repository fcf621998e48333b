package com.vm.android.clockwork;

/**
 * The settings a wallpaper service holds, applied again on every engine reset.
 */
public abstract class Settings {
	public abstract void reset();
}
