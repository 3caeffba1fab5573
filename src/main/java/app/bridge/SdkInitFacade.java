/*
 * Initializes the OneSignal provider only when a FirebaseProvider is also registered; the Firebase
 * provider is checked but none of its methods are called.
 */
package app.bridge;

import com.common.route.onesignal.OneSignalProvider;
import com.common.route.statistic.firebase.FirebaseProvider;

import registry.ProviderRegistry;

public class SdkInitFacade {
    public static void initSDK() {
        FirebaseProvider firebaseProvider = ProviderRegistry.getInstance().getSingleProvider(FirebaseProvider.class);

        if (firebaseProvider != null) {
            // Skipped entirely when the Firebase lookup returns null, even if a OneSignal provider
            // exists.
            OneSignalProvider oneSignalProvider = ProviderRegistry.getInstance().getSingleProvider(OneSignalProvider.class);
            if (oneSignalProvider != null) {
                oneSignalProvider.initSDK();
            }
        }
    }
}
