package com.garvevo.mobilesdk.publisher.persistence;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the garvevo ad SDK's cache flags, kept in the "GarvevoCacheFlags" preferences.
 */
public class FlagRepository {

    static final String PREFERENCES = "GarvevoCacheFlags";
    static final String CACHING_ENABLED = "CachingEnabled";
    static final String WIFI_ONLY = "WifiOnly";
    private final SharedPreferences preferences;

    FlagRepository(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void saveCachingEnabledFlag(boolean enabled) {
        preferences.edit().putBoolean(CACHING_ENABLED, enabled).apply();
    }

    public void saveWifiOnlyFlag(boolean wifiOnly) {
        preferences.edit().putBoolean(WIFI_ONLY, wifiOnly).apply();
    }
}
