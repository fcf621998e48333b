package com.vm.android.settings;

/**
 * A count with a visibility flag, stored as "checked,count".
 * 
 */
public class VisibleCountValue {

    private boolean checked = true;
    private int count = 1;

    public VisibleCountValue() {
    }

    /**
     * @param value
     *            a {@link #toString()} result, or null for the defaults
     */
    public VisibleCountValue(String value) {
	if (value != null) {
	    String[] parts = value.split(",");
	    checked = Boolean.parseBoolean(parts[0]);
	    count = Integer.parseInt(parts[1]);
	}
    }

    public boolean isChecked() {
	return checked;
    }

    public void setChecked(boolean checked) {
	this.checked = checked;
    }

    public int getCount() {
	return count;
    }

    public void setCount(int count) {
	this.count = count;
    }

    @Override
    public String toString() {
	return checked + "," + count;
    }

}
