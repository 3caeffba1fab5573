/*
 * Exposes redeem operations as static calls. Each one asks ProviderRegistry for the single
 * RedeemProvider at call time and forwards its arguments unchanged. When no provider is
 * registered, the call returns silently and the callback is never invoked, so callers get no
 * result rather than an error.
 */
package app.redeem;

import com.common.route.redeem.RedeemCallback;
import com.common.route.redeem.RedeemProvider;

import registry.ProviderRegistry;

public class RedeemApi {

    public static void redeemGetAllInfo(RedeemCallback callback) {
        RedeemProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(RedeemProvider.class);
        // The provider lookup is repeated on every call, and nothing is cached in this class.
        if (provider != null) {
            provider.redeemGetAllInfo(callback);
        }
    }

    public static void redeemGetCode(String type, RedeemCallback callback) {
        RedeemProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(RedeemProvider.class);
        if (provider != null) {
            provider.redeemGetCode(type, callback);
        }
    }

    public static void redeemVerifyCode(String code, RedeemCallback callback) {
        RedeemProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(RedeemProvider.class);
        if (provider != null) {
            provider.redeemVerifyCode(code, callback);
        }
    }

    public static void redeemOffCode(String code, String type, RedeemCallback callback) {
        RedeemProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(RedeemProvider.class);
        if (provider != null) {
            provider.redeemOffCode(code, type, callback);
        }
    }

}
