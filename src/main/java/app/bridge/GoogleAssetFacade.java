/*
 * Forwards Google asset delivery requests and size or path queries to a
 * GoogleAssetDeliveryProvider looked up on every call. Without one, both sizes read 0, the path is
 * an empty string, and a download request fails at once through its callback.
 */
package app.bridge;

import com.common.route.other.GoogleAssetDeliveryProvider;
import com.common.route.other.GoogleAssetDownloadCallBack;

import registry.ProviderRegistry;

public class GoogleAssetFacade {
    public static void downloadGoogleAsset(String str, GoogleAssetDownloadCallBack googleAssetDownloadCallBack) {
        GoogleAssetDeliveryProvider provider = ProviderRegistry.getInstance().getSingleProvider(GoogleAssetDeliveryProvider.class);
        if (provider != null) {
            provider.downloadGoogleAsset(str, googleAssetDownloadCallBack);
        } else if (googleAssetDownloadCallBack != null) {
            googleAssetDownloadCallBack.downloadFailCallBack(str, -100);
        }
    }

    /**
     * Returns 0 when no provider is registered, the same fallback getGoogleAssetTotalSize uses.
     */
    public static long getGoogleAssetDownloadSize(String str) {
        GoogleAssetDeliveryProvider provider = ProviderRegistry.getInstance().getSingleProvider(GoogleAssetDeliveryProvider.class);
        if (provider != null) {
            return provider.getGoogleAssetDownloadSize(str);
        }
        return 0;
    }

    public static String getGoogleAssetPath(String str) {
        GoogleAssetDeliveryProvider provider = ProviderRegistry.getInstance().getSingleProvider(GoogleAssetDeliveryProvider.class);
        if (provider != null) {
            return provider.getGoogleAssetPath(str);
        }
        return "";
    }

    public static long getGoogleAssetTotalSize(String str) {
        GoogleAssetDeliveryProvider provider = ProviderRegistry.getInstance().getSingleProvider(GoogleAssetDeliveryProvider.class);
        if (provider != null) {
            return provider.getGoogleAssetTotalSize(str);
        }
        return 0;
    }
}
