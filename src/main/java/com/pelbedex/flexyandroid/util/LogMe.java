/*
 * Wraps android.util.Log; each method passes the message through String.valueOf, so a null message
 * is logged as the text "null".
 */
package com.pelbedex.flexyandroid.util;

import android.util.Log;

/**
 * The app's log. dDebug writes only in debug builds.
 */
public class LogMe {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    /**
     * The setting is checked on each call, so changing the flexy.isDebug property takes effect on
     * the next line logged.
     */
    public static void dDebug(String tag, String msg) {
        if (MyApp.isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
