package com.garvevo.mobilesdk.publisher.vast.cache;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the garvevo ad SDK's caching service (an ad server's client, not rebuilt): it
 * fetches no ads and stops at once.
 */
public class VastCachingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
