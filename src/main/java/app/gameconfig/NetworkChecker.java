/*
 * Groups network checks behind a shared instance from getInstance. A local check asks
 * ConnectivityManager whether the active network uses a Wi-Fi, cellular, VPN or Ethernet
 * transport. A reachability check sends one ping to a host. The sync and async variants run the
 * local check first and ping only if it passes. The async variant runs the ping on the app thread
 * pool and reports through ConnectCallback. Validated-connection and VPN queries go to
 * NetworkUtils, which caches its answers.
 */
package app.gameconfig;

import app.AdsConfig;
import app.UserAppHelper;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import util.NetworkUtils;

/**
 * 网络联通工具类，为了在网络类型的判断做统一的封装
 *
 */
public class NetworkChecker {

    private static volatile NetworkChecker instance;//单例修饰！
    private static Object lock = new Object();//同步锁锁！

    public NetworkChecker() {
    }

    /**
     * 获取实例,同步
     */
    public static NetworkChecker getInstance() {
        // 双重检查单例
        if (instance == null) {
            synchronized (lock) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new NetworkChecker();
                }
            }
        }
        return instance;
    }

    /**
     * 判断是否有网络连接
     *
     * @return true 表示联网
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean isConnect(Context context) {
        boolean result = false;
        try {
            ConnectivityManager cm = NetworkUtils.getConnectivityManager(context);
            // Any exception in this lookup, for example from a null manager, is caught below and
            // reported as not connected.
            Network activeNetwork = cm.getActiveNetwork();
            NetworkCapabilities nc = cm.getNetworkCapabilities(activeNetwork);
            if (null != nc) {
                // Only the transport type is tested, not validation. A network that is up but
                // cannot reach the internet still returns true here.
                if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                        nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // 异常时视为未联网
        }
        return result;
    }

    /**
     * 异步判断网络是否通畅
     */
    public void isConnectingNetAsy(final Context context, final String ip, final ConnectCallback callback) {
        // With no callback there is nowhere to report, so not even the local check runs.
        if (callback == null) {
            return;
        }

        if (!isConnectingNet(context)) {//本地连接没通都不会，直接返回
            callback.onResult(false);
            return;
        }
        UserAppHelper.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The callback runs on a pool thread, not on the caller's thread, so a UI caller
                // must switch threads itself.
                callback.onResult(isPingConnecting(ip));
            }
        });
    }

    /**
     * 同步判断网络是否通畅
     *
     * @return true 即为通畅，否则为false
     */
    public boolean isConnectingNetSyc(final Context context, final String ip) {

        if (!isConnectingNet(context)) {//本地连接没通都不会，直接返回
            return false;
        }

        return isPingConnecting(ip);
    }

    public boolean isPingConnecting(String ip) {
        boolean connected = false;
        if (ip == null || ip.length() <= 0) {
            // A null or empty ip falls back to the "app.ping.target" system property, else to a
            // fixed default address chosen by the AppLocation setting.
            boolean isAbroadApp = AdsConfig.getAdsContantValueInt("AppLocation", 0) == 1;//是否是国外app
            if (isAbroadApp) { //国外默认ip
                ip = System.getProperty("app.ping.target", "8.8.8.8");
            } else {//默认国内ip
                ip = System.getProperty("app.ping.target", "223.5.5.5");
            }
        }
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        try {
            // -c 1 sends a single packet and -w 2 limits the wait to two seconds. ping exits with
            // status 0 only when a reply came back, so any other status or a failed exec gives
            // false.
            process = runtime.exec("ping -c 1 -w 2 " + ip);
            int status = process.waitFor();
            if (status == 0) {
                connected = true;
            } else {
                connected = false;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            connected = false;
            // Restores the interrupt flag cleared by waitFor, so the calling or pool thread can
            // still see the interruption.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            e.printStackTrace();
            connected = false;
        } finally {
            if (process != null) {
                // Destroying the child process in finally releases it even when waitFor was
                // interrupted.
                process.destroy();
            }
            runtime.gc();
        }
        return connected;
    }

    /**
     * 是否有网络连接
     */

    @TargetApi(Build.VERSION_CODES.M)
    public boolean isConnectByValidated(Context context) {
        // Unlike isConnect, this requires the VALIDATED capability. It may return a value cached
        // within the last second.
        return NetworkUtils.isNetConnect(context);
    }

    /**
     * 检查网络状态，出现异常返回false
     */

    public boolean isConnectingNet(Context context) {

        return isConnect(context);
    }

    /**
     * 是否开启了vpn
     */
    public boolean isVpnActive(Context context) {
        return NetworkUtils.isVpnActive(context);
    }

}
