package com.garvevo.mobilesdk.publisher.vast.model.cacheable;

import com.garvevo.mobilesdk.publisher.vast.GarvevoVideoConfiguration;

/**
 * Stand-in for the garvevo ad SDK's registered configuration: whether it is being cached and how
 * many ads it may keep.
 */
public class CacheableConfig {

    private final GarvevoVideoConfiguration configuration;
    private boolean isCachingActive;
    private int maxNumberOfCachedAds;

    public CacheableConfig(GarvevoVideoConfiguration configuration) {
        this.configuration = configuration;
    }

    public GarvevoVideoConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isCachingActive() {
        return isCachingActive;
    }

    public void setIsCachingActive(boolean isCachingActive) {
        this.isCachingActive = isCachingActive;
    }

    public int getMaxNumberOfCachedAds() {
        return maxNumberOfCachedAds;
    }

    public void setMaxNumberOfCachedAds(int maxNumberOfCachedAds) {
        this.maxNumberOfCachedAds = maxNumberOfCachedAds;
    }
}
