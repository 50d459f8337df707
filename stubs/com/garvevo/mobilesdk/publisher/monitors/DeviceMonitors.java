package com.garvevo.mobilesdk.publisher.monitors;

import android.content.Context;

/**
 * Stand-in for the garvevo ad SDK's device monitors: hands out its network monitor.
 */
public class DeviceMonitors {

    private final NetworkMonitor networkMonitor;

    public DeviceMonitors(Context context) {
        networkMonitor = new NetworkMonitor(context.getApplicationContext());
    }

    public NetworkMonitor getNetworkMonitor() {
        return networkMonitor;
    }
}
