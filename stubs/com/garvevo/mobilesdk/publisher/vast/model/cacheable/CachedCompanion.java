package com.garvevo.mobilesdk.publisher.vast.model.cacheable;

import com.garvevo.mobilesdk.publisher.vast.model.creatives.Companion;

import java.io.Serializable;

/**
 * Stand-in for the garvevo ad SDK's cached companion: wraps the original Companion.
 */
public class CachedCompanion implements Serializable {

    private Companion companion;

    public Companion getCompanion() {
        return companion;
    }

    public void setCompanion(Companion companion) {
        this.companion = companion;
    }
}
