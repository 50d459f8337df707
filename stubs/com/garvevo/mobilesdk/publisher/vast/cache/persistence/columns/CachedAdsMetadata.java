package com.garvevo.mobilesdk.publisher.vast.cache.persistence.columns;

import android.provider.BaseColumns;

/**
 * Stand-in: column names for the CachedAds table of the garvevo ad SDK's cache.
 */
public class CachedAdsMetadata implements BaseColumns {
    public static final String TABLE_NAME = "CachedAds";
    public static final String CONFIGURATION_SIGNATURE = "ConfigurationSignature";
    public static final String SERIALIZED_DOCUMENT = "SerializedDocument";
    public static final String ADD_DATE = "AddDate";
}
