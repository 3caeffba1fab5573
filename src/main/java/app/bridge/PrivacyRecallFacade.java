/*
 * Forwards privacy recall requests to a PrivacyRecallProvider fetched from the ProviderRegistry
 * per call; without one, opening the screen does nothing and showPrivacyRecall reports false.
 */
package app.bridge;

import com.common.route.privacy.PrivacyRecallProvider;

import registry.ProviderRegistry;

public class PrivacyRecallFacade {
    public static void openPrivacyRecallAct() {
        PrivacyRecallProvider privacyRecallProvider = ProviderRegistry.getInstance().getSingleProvider(PrivacyRecallProvider.class);
        if (privacyRecallProvider != null) {
            privacyRecallProvider.openPrivacyRecallAct();
        }
    }

    /**
     * false doubles as the answer when no provider is registered.
     */
    public static boolean showPrivacyRecall() {
        PrivacyRecallProvider privacyRecallProvider = ProviderRegistry.getInstance().getSingleProvider(PrivacyRecallProvider.class);
        if (privacyRecallProvider != null) {
            return privacyRecallProvider.showPrivacyRecall();
        }
        return false;
    }
}
