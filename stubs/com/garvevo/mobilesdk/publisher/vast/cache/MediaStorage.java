package com.garvevo.mobilesdk.publisher.vast.cache;

/**
 * Stand-in for the garvevo ad SDK's media storage: holds the part of the free space that cached
 * ads may take.
 */
public class MediaStorage {

    private static double freeSpaceQuota = 1.0;

    public static void setFreeSpaceQuota(double quota) {
        freeSpaceQuota = quota;
    }

    public static double getFreeSpaceQuota() {
        return freeSpaceQuota;
    }
}
