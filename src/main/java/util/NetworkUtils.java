/*
 * Caches the system ConnectivityManager and two flags, validated connectivity and VPN use, read
 * from the active network's capabilities. Both flags share one timestamp. isNetConnect refreshes
 * when the last check is at least one second old, and isVpnActive when it is more than ten seconds
 * old. Any refresh updates both flags.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class NetworkUtils {
    // holder
    private static volatile ConnectivityManager connectivityManager;
    // 状态
    private static boolean netConnected;
    private static boolean vpnActive;
    /**
     * Starts at 0, so the first call to either method always refreshes.
     */
    private static long lastCheckTime;

    public static ConnectivityManager getConnectivityManager(Context context) {
        if (connectivityManager == null) {
            synchronized (NetworkUtils.class) {
                if (connectivityManager == null) {
                    connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                }
            }
        }
        return connectivityManager;
    }

    public static boolean isNetConnect(Context context) {
        long now = System.currentTimeMillis();
        // A refresh by isVpnActive also resets this window, so either method can satisfy the
        // other's check.
        if (now - lastCheckTime < 1000) {
            return netConnected;
        }
        lastCheckTime = now;
        refreshNetworkState(context);
        return netConnected;
    }

    /**
     * 检测vpn连接状态，存储了状态且间隔达到10秒后便刷新
     */
    public static boolean isVpnActive(Context context) {
        if (System.currentTimeMillis() - lastCheckTime > 1000 * 10) {
            refreshNetworkState(context);
        }
        return vpnActive;
    }

    private static void refreshNetworkState(Context context) {
        try {
            ConnectivityManager cm = getConnectivityManager(context);
            Network activeNetwork = cm.getActiveNetwork();
            NetworkCapabilities nc = cm.getNetworkCapabilities(activeNetwork);
            if (nc != null) {
                netConnected = nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                vpnActive = nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            } else {
                netConnected = false;
                vpnActive = false;
            }
        } catch (Exception e) {
            TraceRecorder.printStackTrace(e);
        }
        lastCheckTime = System.currentTimeMillis();
    }

}
