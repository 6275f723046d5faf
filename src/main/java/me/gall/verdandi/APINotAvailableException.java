package me.gall.verdandi;

public class APINotAvailableException extends Exception {

	private static final long serialVersionUID = 1L;
	private String message;

	public APINotAvailableException(String message) {
		this.message = message;
	}

	/**
	 * The cause is not kept; only the message is stored.
	 */
	public APINotAvailableException(String message, Throwable e) {
		this.message = message;
	}

	/**
	 * toString returns only the message, without the class name.
	 */
	@Override
	public String toString() {
		return message;
	}
}
