package com.garvevo.mobilesdk.publisher.vast;

import java.io.Serializable;

/**
 * Stand-in for the garvevo ad SDK's video ad configuration: where the ads come from. The same
 * settings give the same signature.
 */
public class GarvevoVideoConfiguration implements Serializable {

    private final String alias;
    private final String domain;
    private final int networkId;
    private final int subnetworkId;

    public GarvevoVideoConfiguration(String alias, String domain, int networkId, int subnetworkId) {
        this.alias = alias;
        this.domain = domain;
        this.networkId = networkId;
        this.subnetworkId = subnetworkId;
    }

    public String getConfigurationSignature() {
        return domain + "|" + alias + "|" + networkId + "|" + subnetworkId;
    }
}
