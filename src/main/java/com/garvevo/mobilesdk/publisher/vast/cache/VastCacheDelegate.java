/*
 * Carries out the public caching calls by writing settings to the local database or the flag
 * repository, then, for start, limit change, resume and reconnect, starting VastCachingService
 * with an explicit intent. Configurations are stored as CacheableConfig records keyed by their
 * configuration signature, and reads map them back to GarvevoVideoConfiguration. The instance also
 * listens for network changes and starts the service again whenever the device reconnects. Pause
 * and stop only change stored state and send no intent.
 */
package com.garvevo.mobilesdk.publisher.vast.cache;

import android.content.Context;
import android.content.Intent;

import com.garvevo.mobilesdk.publisher.monitors.DeviceMonitors;
import com.garvevo.mobilesdk.publisher.monitors.NetworkMonitor;
import com.garvevo.mobilesdk.publisher.persistence.DAOException;
import com.garvevo.mobilesdk.publisher.persistence.PersistenceClient;
import com.garvevo.mobilesdk.publisher.vast.GarvevoVideoConfiguration;
import com.garvevo.mobilesdk.publisher.vast.cache.persistence.CachedAdDAO;
import com.garvevo.mobilesdk.publisher.vast.cache.persistence.VastPersistenceClient;
import com.garvevo.mobilesdk.publisher.vast.cache.persistence.VideoAdConfigurationDAO;
import com.garvevo.mobilesdk.publisher.vast.model.cacheable.CacheableConfig;
import com.garvevo.mobilesdk.publisher.vast.model.cacheable.CachedAd;

import java.util.ArrayList;
import java.util.List;

class VastCacheDelegate implements NetworkMonitor.NetworkMonitorListener {

    private VastPersistenceClient vastDbClient;
    private Context context;

    VastCacheDelegate(Context context) {
        // Only the application context is kept in the field; the persistence client and the
        // monitors below receive the caller's context as passed.
        this.context = context.getApplicationContext();
        this.vastDbClient = new VastPersistenceClient(context);
        DeviceMonitors deviceMonitors = new DeviceMonitors(context);
        NetworkMonitor networkMonitor = deviceMonitors.getNetworkMonitor();
        networkMonitor.registerNetworkMonitorListener(this);
        // The static PersistenceClient has to be connected here before pause, resume or the flag
        // calls use getFlagRepository.
        PersistenceClient.connect(context);
    }

    public void triggerStartCachingForConfig(GarvevoVideoConfiguration adConfiguration, int adCacheSize) throws DAOException {
        VideoAdConfigurationDAO configDAO = vastDbClient.getVideoAdConfigurationDAO();
        CacheableConfig config = new CacheableConfig(adConfiguration);
        // A fresh record is marked active and given the limit, and addOrUpdateConfiguration stores
        // it, so repeating the call for a stopped configuration reactivates it with the new limit.
        config.setIsCachingActive(true);
        config.setMaxNumberOfCachedAds(adCacheSize);
        configDAO.addOrUpdateConfiguration(config);
        sendCachingServiceStartingIntent();
    }

    public void updateCacheLimit(GarvevoVideoConfiguration adConfiguration, int newAdCacheSize) throws DAOException {
        VideoAdConfigurationDAO configDAO = vastDbClient.getVideoAdConfigurationDAO();
        // The stored record is loaded by signature so that its other stored fields, such as the
        // active state, are kept; only the limit is changed.
        CacheableConfig config = configDAO.getConfigurationBySignature(adConfiguration.getConfigurationSignature());
        config.setMaxNumberOfCachedAds(newAdCacheSize);
        configDAO.updateConfiguration(config);
        sendCachingServiceStartingIntent();
    }

    public void pause() {
        // Pausing only stores the disabled flag; no intent is sent, so the service is not started
        // here.
        PersistenceClient.getFlagRepository().saveCachingEnabledFlag(false);
    }

    public void resume() {
        PersistenceClient.getFlagRepository().saveCachingEnabledFlag(true);
        sendCachingServiceStartingIntent();
    }

    /**
     * Signatures are collected first so that all given configurations are stopped in one DAO call;
     * with no arguments an empty list is passed. The service is not started.
     */
    public void stop(GarvevoVideoConfiguration... configurations) throws DAOException {
        VideoAdConfigurationDAO configDAO = vastDbClient.getVideoAdConfigurationDAO();
        List<String> configSignatures = new ArrayList<>();
        for (GarvevoVideoConfiguration config : configurations) {
            configSignatures.add(config.getConfigurationSignature());
        }
        configDAO.stopConfigurations(configSignatures);
    }

    public void setFreeSpaceQuota(double quota) {
        MediaStorage.setFreeSpaceQuota(quota);
    }

    public List<GarvevoVideoConfiguration> getRegisteredConfigs() throws DAOException {
        VideoAdConfigurationDAO configDAO = vastDbClient.getVideoAdConfigurationDAO();
        List<CacheableConfig> registeredCacheableConfigs = configDAO.getAllConfigurations();
        List<GarvevoVideoConfiguration> registeredConfigs = new ArrayList<>();
        for (CacheableConfig cacheableConfig : registeredCacheableConfigs) {
            registeredConfigs.add(cacheableConfig.getConfiguration());
        }
        return registeredConfigs;
    }

    private void sendCachingServiceStartingIntent() {
        Intent cachingActionIntent = new Intent(context, VastCachingService.class);
        // Calling startService on a service that is already running delivers another start command
        // rather than creating a second instance, so repeated triggers are allowed.
        context.startService(cachingActionIntent);
    }

    public int getNumberOfCachedAdsForConfig(GarvevoVideoConfiguration adConfiguration) throws DAOException {
        CachedAdDAO adDAO = vastDbClient.getCachedAdDAO();
        List<CachedAd> ads = adDAO.getCachedAdsForSignature(adConfiguration.getConfigurationSignature());
        // The count is the size of the full list of cached ad records for the signature; for
        // example, three stored ads give 3.
        return ads.size();
    }

    @Override
    public void onNetworkStateChanged(boolean deviceConnected) {
        // Only a reconnection starts the service; losing the connection is ignored here.
        if (deviceConnected) {
            sendCachingServiceStartingIntent();
        }
    }
}
