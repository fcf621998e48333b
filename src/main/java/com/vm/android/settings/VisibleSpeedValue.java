package com.vm.android.settings;

/**
 * A speed (0..200, 100 the normal one) with a visibility flag, stored as
 * "checked,speed".
 * 
 */
public class VisibleSpeedValue {

    private boolean checked = true;
    private int speed = 100;

    public VisibleSpeedValue() {
    }

    /**
     * @param value
     *            a {@link #toString()} result, or null for the defaults
     */
    public VisibleSpeedValue(String value) {
	if (value != null) {
	    String[] parts = value.split(",");
	    checked = Boolean.parseBoolean(parts[0]);
	    speed = Integer.parseInt(parts[1]);
	}
    }

    public boolean isChecked() {
	return checked;
    }

    public void setChecked(boolean checked) {
	this.checked = checked;
    }

    public int getSpeed() {
	return speed;
    }

    public void setSpeed(int speed) {
	this.speed = speed;
    }

    @Override
    public String toString() {
	return checked + "," + speed;
    }

}
