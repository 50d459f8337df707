package com.garvevo.mobilesdk.publisher.vast.model.creatives;

import java.io.Serializable;

/**
 * Stand-in for the garvevo ad SDK's VAST media file: where the video is.
 */
public class MediaFile implements Serializable {

    private String uri;

    public MediaFile(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
