/*
 * Callback whose handle result tells the caller whether it absorbed a task failure.
 */
package me.gall.constants;

/**
 * Runs when a task fails; true when it has dealt with the failure.
 */
public interface TaskCallback {
	boolean handle();
}
