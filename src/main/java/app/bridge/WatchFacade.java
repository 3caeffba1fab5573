/*
 * Wraps a WatchProvider behind a lazily built singleton whose constructor fetches the provider
 * once from the ProviderRegistry into an instance field. Each method forwards when that provider
 * exists; otherwise it answers immediately with 0, either as the callback's argument or as the
 * returned progress, so a non-null callback is still answered when no provider is registered.
 */
package app.bridge;

import com.common.route.watch.WatchProvider;
import com.common.route.watch.callback.CancelFileTransferCallback;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import com.common.route.watch.callback.SendDataToWatchCallback;

import registry.ProviderRegistry;

public class WatchFacade {

    /**
     * volatile pairs with the double-checked locking in getInstance so other threads see a fully
     * built instance.
     */
    private volatile static WatchFacade instance;
    private WatchProvider watchProvider;

    private WatchFacade() {
        // Looked up only once; a provider registered after the first getInstance call is never
        // seen.
        watchProvider = ProviderRegistry.getInstance().getSingleProvider(WatchProvider.class);
    }

    public static WatchFacade getInstance() {
        if (instance == null) {
            synchronized (WatchFacade.class) {
                if (instance == null) {
                    instance = new WatchFacade();
                }
            }
        }
        return instance;
    }

    public void cancelFileToWatch(String fileObPath, CancelFileTransferCallback callback) {
        // A null callback is tolerated: the fallback fires only when one was supplied, then
        // returns before touching the provider.
        if (watchProvider == null) {
            if (callback != null) {
                callback.onCancelResult(0);
            }
            return;
        }
        watchProvider.cancelFileToWatch(fileObPath, callback);
    }

    public void initWatchConnect(InitWatchConnectCallback callback) {
        if (watchProvider == null) {
            if (callback != null) {
                callback.onConnected(0);
            }
            return;
        }
        watchProvider.initWatchConnect(callback);
    }

    /**
     * Returns 0 without a provider, which looks the same as a provider reporting 0.
     */
    public long querySendFileToWatchProgress(String fileObPath) {
        if (watchProvider == null) {
            return 0;
        }
        return watchProvider.querySendFileToWatchProgress(fileObPath);
    }

    /**
     * The fallback calls onConnect(0), so a listener gets one connect event with 0 and nothing
     * after it.
     */
    public void receiveMessageFromWatch(ReceiveDataFromWatchCallBack callback) {
        if (watchProvider == null) {
            if (callback != null) {
                callback.onConnect(0);
            }
            return;
        }
        watchProvider.receiveMessageFromWatch(callback);
    }

    public void sendFileToWatch(String fileObPath, SendDataToWatchCallback callback) {
        if (watchProvider == null) {
            if (callback != null) {
                callback.onSendResult(0);
            }
            return;
        }
        watchProvider.sendFileToWatch(fileObPath, callback);
    }

    /**
     * Shares SendDataToWatchCallback and its onSendResult(0) fallback with sendFileToWatch.
     */
    public void sendMessageToWatch(String data, SendDataToWatchCallback callback) {
        if (watchProvider == null) {
            if (callback != null) {
                callback.onSendResult(0);
            }
            return;
        }
        watchProvider.sendMessageToWatch(data, callback);
    }
}
