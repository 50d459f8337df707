package com.garvevo.mobilesdk.publisher.vast.model.cacheable;

import com.garvevo.mobilesdk.publisher.vast.model.creatives.Linear;

/**
 * Stand-in for the garvevo ad SDK's cached Linear: the stored file of its video and the original
 * Linear.
 */
public class CachedLinear extends Linear {

    private final long fileId;
    private Linear linear;

    public CachedLinear(long fileId) {
        this.fileId = fileId;
    }

    public long getFileId() {
        return fileId;
    }

    public void setLinear(Linear linear) {
        this.linear = linear;
    }
}
