/*
 * Checked exception for an implementation class that can't be created; toString returns only the
 * message, without the class-name prefix.
 */
package me.gall.verdandi;

public class APINotAvailableException extends Exception {

	private static final long serialVersionUID = 1L;
	private String message;

	public APINotAvailableException(String message) {
		super(message);
		this.message = message;
	}

	public APINotAvailableException(String message, Throwable e) {
		super(message, e);
		this.message = message;
	}

	@Override
	public String toString() {
		return message;
	}
}
