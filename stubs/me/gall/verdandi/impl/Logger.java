// Stand-in for the analytics service: records each event it is given.
package me.gall.verdandi.impl;

import java.util.Vector;

import me.gall.verdandi.ILogger;

public class Logger implements ILogger {
	/** Every event received, as "name" or "name key=value ...", oldest first. */
	public static final Vector events = new Vector();
	public static String[] keys;
	/** While set, the service refuses every call, as when it cannot be reached. */
	public static boolean failing;

	public void init(String key1, String key2, String key3) {
		refuse();
		keys = new String[] { key1, key2, key3 };
	}

	public void send(String event) {
		refuse();
		events.addElement(event);
	}

	public void logEvent(String tag, String[] param, String[] value) {
		refuse();
		StringBuffer s = new StringBuffer(tag);
		for (int i = 0; param != null && i < param.length; i++)
			s.append(' ').append(param[i]).append('=').append(value[i]);
		events.addElement(s.toString());
	}

	public void logError(String tag, String error, String detail) {
		events.addElement(tag + " error=" + error);
	}

	public void logFailure(String feature, String type, String message) {
		events.addElement(feature + " failure=" + type);
	}

	static void refuse() {
		if (failing)
			throw new IllegalStateException("analytics service unreachable");
	}
}
