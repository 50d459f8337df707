package com.garvevo.mobilesdk.publisher.vast.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the garvevo ad SDK's parsed VAST document: its ads, error URLs and version.
 */
public class VastResponse implements Serializable {

    private List<Ad> ads = new ArrayList<>();
    private List<String> errors = new ArrayList<>();
    private String version;

    public List<Ad> getAds() {
        return ads;
    }

    public void setAds(List<Ad> ads) {
        this.ads = ads;
    }

    public List<String> getErrors() {
        return errors;
    }

    public void setErrors(List<String> errors) {
        this.errors = errors;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
