package net.alvatro.circle.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.alvatro.circle.TxpApp;

/**
 * Connection state through the application context.
 */
public class NetworkUtils {

    public static boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) TxpApp.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is active, which counts as not connected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only Wi-Fi counts; a mobile or other connection returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
