// Stand-in for the record-store library: a store file that cannot be read.
package app.data.store;

public class StoreException extends Exception {
	public StoreException(String message, Throwable cause) {
		super(message, cause);
	}
}
