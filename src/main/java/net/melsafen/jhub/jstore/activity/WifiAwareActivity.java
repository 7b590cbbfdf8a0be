package net.melsafen.jhub.jstore.activity;

/**
 * A screen that acts again when the network connection comes back.
 */
public interface WifiAwareActivity {

    void onWifiConnected();

}
