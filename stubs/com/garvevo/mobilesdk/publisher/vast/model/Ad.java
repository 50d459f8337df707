package com.garvevo.mobilesdk.publisher.vast.model;

import java.io.Serializable;

/**
 * Stand-in for the garvevo ad SDK's VAST Ad: an inline ad.
 */
public class Ad implements Serializable {

    private final InLine inLine;

    public Ad(InLine inLine) {
        this.inLine = inLine;
    }

    public InLine getInLine() {
        return inLine;
    }
}
