package com.garvevo.mobilesdk.publisher.vast.cache;

import android.content.Context;

import com.garvevo.mobilesdk.publisher.log.SDKLogger;
import com.garvevo.mobilesdk.publisher.persistence.DAOException;
import com.garvevo.mobilesdk.publisher.persistence.PersistenceClient;
import com.garvevo.mobilesdk.publisher.utils.ManifestInfo;
import com.garvevo.mobilesdk.publisher.vast.GarvevoVideoConfiguration;

import java.util.List;

/**
 * Process-wide entry point for video ad caching. All calls go through one VastCacheDelegate that
 * is created with the application context.
 */
public class VideoAdsCache {

    private static final SDKLogger LOGGER = SDKLogger.getInstance(VideoAdsCache.class);
    private static VideoAdsCache instance;
    private VastCacheDelegate cacheDelegate;

    private VideoAdsCache(Context context) {
        Context appContext = context.getApplicationContext();
        this.cacheDelegate = new VastCacheDelegate(appContext);
    }

    /**
     * The manifest is checked on every call, even after the instance exists, so a missing
     * declaration fails every time. If both are missing, only the service error is reported.
     */
    public synchronized static VideoAdsCache getInstance(Context context) throws Exception {
        ManifestInfo info = new ManifestInfo(context);
        if (!info.isCachingServicePresent()) {
            throw new Exception("Caching service not declared in Manifest. Please read the documentation.");
        }
        if (!info.areCachingPermissionsPresent()) {
            throw new Exception("Storage permissions not found in Manifest. Please read the documentation.");
        }
        // The synchronized method guards this lazy creation, so concurrent callers share one
        // delegate and one network listener.
        if (instance == null) {
            instance = new VideoAdsCache(context);
        }
        return instance;
    }

    /**
     * Adds new configuration to be cached. If cache stops trying to cache this configuration, a new call to this method will resume the cache process for the provided configuration and will update the cache limit
     *
     * @param adConfiguration - configuration to be cached
     * @param adCacheSize     - how many ads you want to have cached?
     */
    public void startCaching(GarvevoVideoConfiguration adConfiguration, int adCacheSize) {
        // DAO failures are logged and swallowed, so the caller gets no signal. A failed save also
        // skips starting the service, because the exception is thrown before the intent is sent.
        try {
            cacheDelegate.triggerStartCachingForConfig(adConfiguration, adCacheSize);
        } catch (DAOException e) {
            LOGGER.e("Could not save new configuration for caching", e);
        }
    }

    /**
     * Updates cache limit for an already registered configuration and starts the caching service
     *
     * @param adConfiguration - configuration for which you want to update limit
     * @param newAdCacheSize  - new cache size limit for ads
     */
    public void updateCacheLimit(GarvevoVideoConfiguration adConfiguration, int newAdCacheSize) {
        try {
            cacheDelegate.updateCacheLimit(adConfiguration, newAdCacheSize);
        } catch (DAOException e) {
            LOGGER.e("Could not save updated cache limit for configuration", e);
        }
    }

    /**
     * Disables caching until a call to {@link #resume()} is received
     */
    public void pause() {
        // This persists the disabled flag only and does not stop a running service.
        cacheDelegate.pause();
    }

    /**
     * Enables caching again and starts the caching service, until a call to {@link #pause()} is received
     */
    public void resume() {
        cacheDelegate.resume();
    }

    /**
     * Stops caching for the provided configurations. Configurations will be stopped. To resume caching you should call {@link #startCaching(GarvevoVideoConfiguration, int)}
     *
     * @param adConfigurations - configurations you want to stop caching
     */
    public void stopCache(GarvevoVideoConfiguration... adConfigurations) {
        // Calling with no configurations is allowed and stops nothing.
        try {
            cacheDelegate.stop(adConfigurations);
        } catch (DAOException e) {
            LOGGER.e("Could not stop caching for configs", e);
        }
    }

    /**
     * Sets the part of the device's free space that may be used by the cache
     *
     * @param freeSpaceQuota - the free space quota to be used by the cache
     */
    public void setFreeSpaceQuota(double freeSpaceQuota) {
        cacheDelegate.setFreeSpaceQuota(freeSpaceQuota);
    }

    /**
     * Returns all registered video ad configurations for caching
     *
     * @return list of all registered configs
     */
    public List<GarvevoVideoConfiguration> getRegisteredConfigurations() throws DAOException {
        // Unlike the setters, the read methods pass DAOException on to the caller.
        return cacheDelegate.getRegisteredConfigs();
    }

    /**
     * Set to true if you want caching to be done only on WiFi
     * @param cacheOnlyOnWiFi - set <code>true</code> if you want caching to be done only on WiFi
     */
    public void cacheOnlyOnWiFi(boolean cacheOnlyOnWiFi) {
        // Written straight to the flag repository without going through the delegate, and without
        // starting the service.
        PersistenceClient.getFlagRepository().saveWifiOnlyFlag(cacheOnlyOnWiFi);
    }

    /**
     * Returns the number of already cached ads for configuration
     *
     * @param adConfiguration - the configuration for which you want to do the check
     * @return number of already cached ads
     */
    public int getNumberOfCachedAds(GarvevoVideoConfiguration adConfiguration) throws DAOException {
        return cacheDelegate.getNumberOfCachedAdsForConfig(adConfiguration);
    }

}
