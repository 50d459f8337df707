package com.garvevo.mobilesdk.publisher.vast.cache.persistence;

import android.content.Context;

/**
 * Stand-in for the garvevo ad SDK's cache database client: hands out the DAOs over one database.
 */
public class VastPersistenceClient {

    private final VastDatabase database;

    public VastPersistenceClient(Context context) {
        database = new VastDatabase(context);
    }

    public VideoAdConfigurationDAO getVideoAdConfigurationDAO() {
        return new VideoAdConfigurationDAO(database);
    }

    public CachedAdDAO getCachedAdDAO() {
        return new CachedAdDAO(database);
    }
}
