/*
 * Routes the app's log messages to logcat through one shared instance. The short and long-named
 * methods each forward to one of four level methods, so a change to how a level logs belongs only
 * in debug, info, warn or error.
 */
package com.lanvano.bananalibrary.infrastructure;

import android.util.Log;

/**
 * The app's one logger: every level writes to logcat under one tag.
 */
public final class AppLogger {
	private static final String TAG = "YqgApp";
	private static final AppLogger INSTANCE = new AppLogger();

	private AppLogger() {
	}

	public static AppLogger getInstance() {
		return INSTANCE;
	}

	public static AppLogger instance() {
		return INSTANCE;
	}

	public void debug(String message) {
		// String.valueOf turns a null message into the text "null", so Log never receives null.
		Log.d(TAG, String.valueOf(message));
	}

	public void d(String message) {
		debug(message);
	}

	public void info(String message) {
		Log.i(TAG, String.valueOf(message));
	}

	public void log(String message) {
		info(message);
	}

	public void warn(String message) {
		Log.w(TAG, String.valueOf(message));
	}

	public void logWarn(String message) {
		warn(message);
	}

	public void logWarning(String message) {
		warn(message);
	}

	public void error(String message) {
		Log.e(TAG, String.valueOf(message));
	}

	public void e(String message) {
		error(message);
	}

	public void logError(String message) {
		error(message);
	}
}
