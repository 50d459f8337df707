package com.garvevo.mobilesdk.publisher.vast.model;

import com.garvevo.mobilesdk.publisher.vast.model.creatives.Creative;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the garvevo ad SDK's VAST InLine ad: its creatives.
 */
public class InLine implements Serializable {

    private List<Creative> creatives = new ArrayList<>();

    public List<Creative> getCreatives() {
        return creatives;
    }

    public void setCreatives(List<Creative> creatives) {
        this.creatives = creatives;
    }
}
