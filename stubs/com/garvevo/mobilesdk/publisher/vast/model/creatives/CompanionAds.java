package com.garvevo.mobilesdk.publisher.vast.model.creatives;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the garvevo ad SDK's VAST CompanionAds creative: its companions.
 */
public class CompanionAds extends Creative {

    private final List<Companion> companions = new ArrayList<>();

    public List<Companion> getCompanions() {
        return companions;
    }
}
