package com.tencent.mars.xlog;

/**
 * Stand-in for Tencent Mars xlog's Log (not served by a registry): writes
 * through android.util.Log.
 */
public final class Log {
    public static void i(String tag, String message) {
        android.util.Log.i(tag, message);
    }

    public static void w(String tag, String message, Throwable tr) {
        android.util.Log.w(tag, message, tr);
    }

    public static String getStackTraceString(Throwable tr) {
        return android.util.Log.getStackTraceString(tr);
    }
}
