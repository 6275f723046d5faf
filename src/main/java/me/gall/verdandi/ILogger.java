package me.gall.verdandi;

/**
 * Obtained through APIBridge.getLogger(). logEvent takes param and value as separate arrays.
 */
public interface ILogger {
	public void logError(String tag, String error, String detail);

	public void logFailure(String feature, String type, String message);

	public void logEvent(String tag, String[] param, String[] value);

	public void send(String eventId);

	/**
	 * Starts the service with the three keys read from /res.
	 */
	public void init(String key1, String key2, String key3);
}
