/*
 * Tracks whether any active network is connected and calls the wrapped screen back on each change
 * from disconnected to connected; the network type is never checked. The screen has to call
 * register and unregister in matching pairs.
 */
package net.melsafen.jhub.jstore.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches connectivity while registered and calls onWifiConnected when a lost connection comes
 * back.
 */
public class WifiAwareActivityDecorator {

    private final WifiAwareActivity activity;
    /**
     * Last state seen. Both register and the receiver write it, and both run on the main thread.
     */
    private boolean connected;

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean nowConnected = isConnected(context);
            // Only a change from false to true fires, so repeated connected broadcasts call
            // onWifiConnected once.
            if (nowConnected && !connected) {
                activity.onWifiConnected();
            }
            connected = nowConnected;
        }
    };

    public WifiAwareActivityDecorator(WifiAwareActivity activity) {
        this.activity = activity;
    }

    public void register(Context context) {
        // Seeding the state before registering means a broadcast that only repeats the current
        // connection does not fire the callback.
        connected = isConnected(context);
        context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister(Context context) {
        context.unregisterReceiver(connectivityReceiver);
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Having no active network counts as disconnected.
        return info != null && info.isConnected();
    }
}
