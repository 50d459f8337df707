package com.garvevo.mobilesdk.publisher.configuration;

/**
 * Stand-in for the garvevo ad SDK's banner configuration (an ad service, not rebuilt): the
 * settings that the app gives a banner.
 */
public class GarvevoAdConfiguration {

    private final String name;
    private String alias;
    private String domain;
    private int networkId;
    private int subnetworkId;

    public GarvevoAdConfiguration(String name) {
        this.name = name;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    public void setSubnetworkId(int subnetworkId) {
        this.subnetworkId = subnetworkId;
    }

    @Override
    public String toString() {
        return name + " " + alias + "@" + domain + " " + networkId + "/" + subnetworkId;
    }
}
