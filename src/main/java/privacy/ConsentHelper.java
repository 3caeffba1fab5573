package privacy;

import android.app.Application;
import android.content.Context;

import com.common.route.privacy.GDPRProvider;
import com.common.route.privacy.NewGDPRDelegate;

import registry.ProviderRegistry;

/**
 * The app's entry to GDPR / UMP consent (GDPRInitTask, GDPRTask, the game bridge, ads and
 * AppsFlyer), over the registered GDPRProvider. Without one the user counts as outside the EEA:
 * nothing is asked and everything is allowed.
 */
public class ConsentHelper {

    private static GDPRProvider provider() {
        return ProviderRegistry.getInstance().getSingleProvider(GDPRProvider.class);
    }

    public static void init(Application application) {
        GDPRProvider provider = provider();
        if (provider != null) {
            provider.init(application);
        }
    }

    /** The launcher consent form; without a provider the delegate gets code 1 (not an EEA user). */
    public static void showGDPRInLauncher(Context context, NewGDPRDelegate delegate) {
        GDPRProvider provider = provider();
        if (provider != null) {
            provider.showGDPRInLauncher(context, delegate);
        } else if (delegate != null) {
            delegate.onComplete(0, 1, "no GDPR provider");
        }
    }

    /** The in-game privacy options form; without a provider the delegate gets code 1. */
    public static void showGDPRInApp(Context context, int requestType, String message, NewGDPRDelegate delegate) {
        GDPRProvider provider = provider();
        if (provider != null) {
            provider.showGDPRInApp(context, requestType, message, delegate);
        } else if (delegate != null) {
            delegate.onComplete(requestType, 1, "no GDPR provider");
        }
    }

    public static boolean locationInEeaOrUnknown() {
        GDPRProvider provider = provider();
        return provider != null && provider.locationInEeaOrUnknown();
    }

    public static boolean isAllowShowPersonalAds(Context context) {
        GDPRProvider provider = provider();
        return provider == null || provider.isAllowShowPersonalAds(context);
    }

    public static boolean isUMP() {
        GDPRProvider provider = provider();
        return provider != null && provider.isUseUmp();
    }

    public static boolean canCollectDataInEEA(Context context) {
        GDPRProvider provider = provider();
        return provider == null || provider.canCollectDataInEEA(context);
    }

    public static int getGDPRStateCode(Context context) {
        GDPRProvider provider = provider();
        return provider != null ? provider.getGDPRStateCode(context) : -1;
    }

    public static boolean isSatisfiedGDPREngagement() {
        GDPRProvider provider = provider();
        return provider != null && provider.isSatisfiedGDPREngagement();
    }
}
