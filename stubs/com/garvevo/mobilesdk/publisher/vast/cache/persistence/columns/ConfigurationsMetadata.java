package com.garvevo.mobilesdk.publisher.vast.cache.persistence.columns;

import android.provider.BaseColumns;

/**
 * Stand-in: column names for the Configurations table of the garvevo ad SDK's cache.
 */
public class ConfigurationsMetadata implements BaseColumns {
    public static final String TABLE_NAME = "Configurations";
    public static final String SIGNATURE = "Signature";
    public static final String SERIALIZED_CONFIGURATION = "SerializedConfiguration";
    public static final String IS_CACHING_ACTIVE = "IsCachingActive";
    public static final String MAX_NUMBER_OF_CACHED_ADS = "MaxNumberOfCachedAds";
}
