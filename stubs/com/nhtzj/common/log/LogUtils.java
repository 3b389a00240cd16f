package com.nhtzj.common.log;

import android.util.Log;

/**
 * Stand-in for the common library's LogUtils, which cannot be had here: writes to the Android log.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
