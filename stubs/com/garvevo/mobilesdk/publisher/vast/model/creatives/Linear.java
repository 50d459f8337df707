package com.garvevo.mobilesdk.publisher.vast.model.creatives;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the garvevo ad SDK's VAST Linear creative: its media files and icons.
 */
public class Linear extends Creative {

    private List<MediaFile> mediaFiles = new ArrayList<>();
    private List<Icon> icons = new ArrayList<>();

    public List<MediaFile> getMediaFiles() {
        return mediaFiles;
    }

    public List<Icon> getIcons() {
        return icons;
    }

    public void setIcons(List<Icon> icons) {
        this.icons = icons;
    }
}
