package com.crashlytics.android.ndk;

/**
 * Stand-in for the Crashlytics native crash kit, which no registry here serves: a kit handed to
 * Fabric.with that reports nothing.
 */
public class CrashlyticsNdk {
}
