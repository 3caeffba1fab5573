/*
 * Forwards Banhao queries and the showBanhao screen to a BanhaoProvider fetched from the
 * ProviderRegistry on each call, with no caching. When no provider is registered, the string
 * getters return an empty string, getBanhaoByPrivacy returns a new empty ArrayList, and
 * showBanhaoActivity does nothing, so the fallback path never hands back null.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;

import com.common.route.banhao.BanhaoProvider;

import java.util.ArrayList;
import java.util.List;

import registry.ProviderRegistry;

public class BanhaoFacade {
    public static String getAppFilingsString() {
        BanhaoProvider provider = ProviderRegistry.getInstance().getSingleProvider(BanhaoProvider.class);
        if (provider != null) {
            return provider.getAppFilingsString();
        }
        return "";
    }

    public static List<String> getBanhaoByPrivacy(Activity activity) {
        BanhaoProvider provider = ProviderRegistry.getInstance().getSingleProvider(BanhaoProvider.class);
        if (provider != null) {
            return provider.getBanhaoByPrivacy(activity);
        }
        // A fresh list on each call, so a caller that adds to it does not change what later calls
        // return.
        return new ArrayList<>();
    }

    public static String getBanhaoCode() {
        BanhaoProvider provider = ProviderRegistry.getInstance().getSingleProvider(BanhaoProvider.class);
        if (provider != null) {
            return provider.getBanhaoCode();
        }
        return "";
    }

    public static String getBanhaoInGame(Activity activity) {
        BanhaoProvider provider = ProviderRegistry.getInstance().getSingleProvider(BanhaoProvider.class);
        if (provider != null) {
            return provider.getBanhaoInGame(activity);
        }
        return "";
    }

    public static String getBanhaoString() {
        BanhaoProvider provider = ProviderRegistry.getInstance().getSingleProvider(BanhaoProvider.class);
        if (provider != null) {
            return provider.getBanhaoString();
        }
        return "";
    }

    /**
     * The public name differs from the provider method it reaches: it delegates to showBanhao and
     * passes the Context through unchanged.
     */
    public static void showBanhaoActivity(Context context) {
        BanhaoProvider provider = ProviderRegistry.getInstance().getSingleProvider(BanhaoProvider.class);
        if (provider != null) {
            provider.showBanhao(context);
        }
    }
}
