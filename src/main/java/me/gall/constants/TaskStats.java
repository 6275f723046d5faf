/*
 * Holds ten per-task slots in four parallel arrays plus an on/off flag. The getters hand out the
 * arrays themselves, not copies, so callers read and write the shared state directly.
 */
package me.gall.constants;

/**
 * Progress of a set of daily tasks: value and claim count, last time and done mark of each.
 */
public class TaskStats {
	/**
	 * Index i of values, counts, times and marks all refer to the same task, and there are always
	 * exactly ten slots.
	 */
	final int[] values = new int[10];
	final int[] counts = new int[10];
	final long[] times = new long[10];
	final boolean[] marks = new boolean[10];
	boolean enabled;

	public int[] getValues() {
		return values;
	}

	public int[] getCounts() {
		return counts;
	}

	public long[] getTimes() {
		return times;
	}

	public boolean[] getMarks() {
		return marks;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
