/*
 * Maps the active network's transport to a name, testing WIFI, then MOBILE, ETHERNET and VPN, so a
 * network with several transports gets the first match in that order. No active network, any other
 * transport, or an exception while asking gives "". isConnect only forwards to the NetworkChecker
 * singleton.
 */
package app.gameconfig;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import util.NetworkUtils;

/**
 * The current network's type as reports and offline checks name it: "" when there is no network.
 */
public class NetworkInfo2 {

    public static String checkNetworkType(Context context) {
        try {
            ConnectivityManager cm = NetworkUtils.getConnectivityManager(context);
            NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (nc == null) {
                return "";
            }
            if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return "WIFI";
            }
            if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return "MOBILE";
            }
            if (nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return "ETHERNET";
            }
            if (nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return "VPN";
            }
        } catch (Exception e) {
            // no network service: offline
        }
        return "";
    }

    public static boolean isConnect(Context context) {
        return NetworkChecker.getInstance().isConnect(context);
    }
}
