/*
 * Forwards init and third-party sensitive-info checks to a SensitiveWordProvider looked up on each
 * call.
 */
package app.bridge;

import com.common.route.sensitiveword.SensitiveWordProvider;

import registry.ProviderRegistry;
import app.util.Callback;

public class SensitiveWordFacade {
    public static void init() {
        SensitiveWordProvider provider = ProviderRegistry.getInstance().getSingleProvider(SensitiveWordProvider.class);
        if (provider != null) {
            provider.init();
        }
    }

    /**
     * Unlike the callback-taking methods in AgeFacade, GoogleAssetFacade and WatchFacade, no
     * fallback result is delivered: without a provider, resultCallback is never invoked, so
     * callers should not wait on it.
     */
    public static void checkThirdSensitiveInfo(int pos, String s, String s2, Callback<String> resultCallback) {
        SensitiveWordProvider provider = ProviderRegistry.getInstance().getSingleProvider(SensitiveWordProvider.class);
        if (provider != null) {
            provider.checkThirdSensitiveInfo(pos, s, s2, resultCallback);
        }
    }
}
