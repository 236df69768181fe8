/*
 * Forwards verbose and debug messages to android.util.Log under the caller's own tag; v and d
 * always log, and only isShowLog consults the fixed CommerceLog tag at DEBUG.
 */
package com.jb.ga0.commerce.util;

import android.util.Log;

/**
 * Debug logging, switched on by the log-tag property of TAG at DEBUG
 * (adb shell setprop log.tag.CommerceLog DEBUG).
 */
public class LogUtils {
	private static final String TAG = "CommerceLog";

	public static boolean isShowLog() {
		return Log.isLoggable(TAG, Log.DEBUG);
	}

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
