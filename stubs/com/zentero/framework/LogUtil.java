// Stand-in for the pay SDK framework's logger: errors go to the Android log.
package com.zentero.framework;

import android.util.Log;

public final class LogUtil {
	public static void e(String tag, String msg, Throwable t) {
		Log.e(tag, msg, t);
	}
}
