/*
 * Holds a VastResponse together with the data needed to store it in a cache: a configuration
 * signature, the time it was added and its database row id. The copy constructor copies only the
 * ads, errors and version from the given response. The three cache fields therefore start at null
 * or 0 until their setters are called.
 */
package com.garvevo.mobilesdk.publisher.vast.model.cacheable;

import com.garvevo.mobilesdk.publisher.vast.model.VastResponse;

import java.io.Serializable;

public class CachedAd extends VastResponse implements Serializable {
    private String configurationSignature;
    private long addDateTimestamp;

    private long databaseId;

    public CachedAd() { }

    public CachedAd(VastResponse vastResponse) {
        setAds(vastResponse.getAds());
        setErrors(vastResponse.getErrors());
        setVersion(vastResponse.getVersion());
    }

    public String getConfigurationSignature() {
        return configurationSignature;
    }

    public void setConfigurationSignature(String configurationSignature) {
        this.configurationSignature = configurationSignature;
    }

    public long getAddDateTimestamp() {
        return addDateTimestamp;
    }

    public void setAddDateTimestamp(long addDateTimestamp) {
        this.addDateTimestamp = addDateTimestamp;
    }

    public long getDatabaseId() {
        return databaseId;
    }

    public void setDatabaseId(long databaseId) {
        this.databaseId = databaseId;
    }
}
