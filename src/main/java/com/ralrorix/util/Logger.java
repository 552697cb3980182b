/*
 * Writes debug lines under the caller's tag and info lines under a fixed tag.
 */
package com.ralrorix.util;

import android.util.Log;

public class Logger {
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
	
	public static void info(String msg) {
		Log.i("ralrorix", msg);
	}
}
