/*
 * Checked exception whose toString returns only the stored message, not a class-name prefix.
 */
package me.gall.verdandi;

public class NotSuchTargetException extends Exception {

	private static final long serialVersionUID = 2L;
	private String message;

	public NotSuchTargetException(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return message;
	}
}
