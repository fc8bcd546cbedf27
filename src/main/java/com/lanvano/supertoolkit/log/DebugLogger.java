/*
 * Routes the toolkit's log messages to logcat through one shared instance. logDebug, log and
 * logError forward to debug, info and error, so each level's behavior lives in one method.
 */
package com.lanvano.supertoolkit.log;

import android.util.Log;

/**
 * The toolkit's logger: every level writes to logcat under one tag.
 */
public final class DebugLogger {
    private static final String TAG = "SuperToolkit";
    private static final DebugLogger INSTANCE = new DebugLogger();

    private DebugLogger() {
    }

    public static DebugLogger getInstance() {
        return INSTANCE;
    }

    public void debug(String message) {
        // String.valueOf makes a null message log as the text "null" instead of passing null to
        // Log.
        Log.d(TAG, String.valueOf(message));
    }

    public void logDebug(String message) {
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

    public void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public void logError(String message) {
        error(message);
    }
}
