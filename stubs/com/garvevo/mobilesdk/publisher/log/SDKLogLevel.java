package com.garvevo.mobilesdk.publisher.log;

/**
 * Stand-in for the garvevo ad SDK's log levels, in android.util.Log's priorities.
 */
public enum SDKLogLevel {
    D(android.util.Log.DEBUG),
    E(android.util.Log.ERROR);

    final int priority;

    SDKLogLevel(int priority) {
        this.priority = priority;
    }
}
