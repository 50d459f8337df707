package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Flurry analytics: the served versions lack init(Context, String). It sends nothing.
 */
public class FlurryAgent {

    public static void init(Context context, String apiKey) {
        Log.d("FlurryAgent", "init");
    }

    public static void setVersionName(String versionName) {
    }

    public static void setUserId(String userId) {
    }

    public static void setContinueSessionMillis(long millis) {
    }
}
