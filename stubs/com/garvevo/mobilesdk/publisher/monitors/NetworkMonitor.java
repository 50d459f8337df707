package com.garvevo.mobilesdk.publisher.monitors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the garvevo ad SDK's network monitor: tells its listeners whether the device is
 * connected each time the connectivity broadcast arrives.
 */
public class NetworkMonitor extends BroadcastReceiver {

    public interface NetworkMonitorListener {
        void onNetworkStateChanged(boolean deviceConnected);
    }

    private final List<NetworkMonitorListener> listeners = new CopyOnWriteArrayList<>();

    @SuppressWarnings("deprecation")
    NetworkMonitor(Context context) {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void registerNetworkMonitorListener(NetworkMonitorListener listener) {
        listeners.add(listener);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        for (NetworkMonitorListener listener : listeners) {
            listener.onNetworkStateChanged(connected);
        }
    }
}
