/*
 * Fans crash and event reporting out to every BuglyProvider in the ProviderRegistry. Each method
 * queries the registry afresh, so providers registered later are picked up. Each method treats a
 * null or empty list as nothing to do: void methods return and boolean queries answer false. Void
 * methods call every provider in list order, and the two queries return true as soon as one
 * provider does.
 */
package app.analytics3;

import android.content.Context;

import com.common.route.statistic.bugly.BuglyProvider;

import java.util.List;
import java.util.Map;

import registry.ProviderRegistry;

public class BuglyUtils {

    public static void initBugly(Context context) {
        // Every provider gets the same context. Initialization is not recorded here, so the other
        // methods do not check that it happened.
        List<BuglyProvider> providers = ProviderRegistry.getInstance().getMultiplyProviders(BuglyProvider.class);
        if (providers == null || providers.isEmpty()) {
            return;
        }
        for (BuglyProvider provider : providers) {
            provider.initBugly(context);
        }
    }

    public static boolean isHappenException() {
        List<BuglyProvider> providers = ProviderRegistry.getInstance().getMultiplyProviders(BuglyProvider.class);
        if (providers == null || providers.isEmpty()) {
            return false;
        }
        for (BuglyProvider provider : providers) {
            // Stops at the first provider that reports true, so later providers are not asked.
            if (provider.isHappenException()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSupportAMP() {
        List<BuglyProvider> providers = ProviderRegistry.getInstance().getMultiplyProviders(BuglyProvider.class);
        if (providers == null || providers.isEmpty()) {
            return false;
        }
        for (BuglyProvider provider : providers) {
            // Follows the same any-provider rule as isHappenException.
            if (provider.isSupportAPM()) {
                return true;
            }
        }
        return false;
    }

    public static void postCatchedException(Throwable e) {
        List<BuglyProvider> providers = ProviderRegistry.getInstance().getMultiplyProviders(BuglyProvider.class);
        if (providers == null || providers.isEmpty()) {
            return;
        }
        for (BuglyProvider provider : providers) {
            provider.postCatchedException(e);
        }
    }

    public static void reportActiveEvent(String eventCode, Map<String, Object> params) {
        List<BuglyProvider> providers = ProviderRegistry.getInstance().getMultiplyProviders(BuglyProvider.class);
        if (providers == null || providers.isEmpty()) {
            return;
        }
        for (BuglyProvider provider : providers) {
            provider.reportActiveEvent(eventCode, params);
        }
    }

    /**
     * All arguments, including quit, pass through unchanged. What they do is left to each
     * provider.
     */
    public static void reportException(int type, String name, String reason, String stackTrace, boolean quit) {
        List<BuglyProvider> providers = ProviderRegistry.getInstance().getMultiplyProviders(BuglyProvider.class);
        if (providers == null || providers.isEmpty()) {
            return;
        }
        for (BuglyProvider provider : providers) {
            provider.reportException(type, name, reason, stackTrace, quit);
        }
    }

    public static void setExceptionExtrasFromGameStatic(String key, String value) {
        List<BuglyProvider> providers = ProviderRegistry.getInstance().getMultiplyProviders(BuglyProvider.class);
        if (providers == null || providers.isEmpty()) {
            return;
        }
        for (BuglyProvider provider : providers) {
            provider.setExceptionExtrasFromGameStatic(key, value);
        }
    }
}
