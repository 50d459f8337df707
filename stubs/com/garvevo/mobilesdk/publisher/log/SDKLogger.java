package com.garvevo.mobilesdk.publisher.log;

import android.util.Log;

/**
 * Stand-in for the garvevo ad SDK's logger: writes to android.util.Log under the class's name,
 * from the level set with setLogLevel up.
 */
public class SDKLogger {

    private static SDKLogLevel logLevel = SDKLogLevel.E;
    private final String tag;

    private SDKLogger(String tag) {
        this.tag = tag;
    }

    public static SDKLogger getInstance(Class<?> type) {
        return new SDKLogger(type.getSimpleName());
    }

    public static void setLogLevel(SDKLogLevel level) {
        logLevel = level;
    }

    public void d(String message) {
        if (logLevel.priority <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

    public void e(String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
