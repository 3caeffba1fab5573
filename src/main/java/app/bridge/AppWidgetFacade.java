/*
 * Forwards widget queries and updates to an AppWidgetProvider that getAppWidgetProvider caches in
 * a static field. Every public method goes through that helper; when no provider is found, the
 * boolean queries report false and the void calls do nothing.
 */
package app.bridge;

import android.content.Context;

import com.common.route.appwidget.AppWidgetProvider;

import registry.ProviderRegistry;

public class AppWidgetFacade {
    /**
     * Null until a lookup succeeds; once set it is reused, so a different provider registered
     * afterwards is never seen.
     */
    private static AppWidgetProvider appWidgetProvider;

    public static boolean isShowExternWidget(Context context) {
        AppWidgetProvider provider = getAppWidgetProvider();
        if (provider != null) {
            return provider.isShowExternWidget(context);
        }
        return false;
    }

    public static boolean isSupportQuickAdd(Context context) {
        AppWidgetProvider provider = getAppWidgetProvider();
        if (provider != null) {
            return provider.isSupportQuickAdd(context);
        }
        return false;
    }

    public static void notifyWidget(Context context) {
        AppWidgetProvider provider = getAppWidgetProvider();
        if (provider != null) {
            provider.notifyWidget(context);
        }
    }

    private static AppWidgetProvider getAppWidgetProvider() {
        // A null lookup result is not stored, so each call retries the registry until one
        // succeeds.
        if (appWidgetProvider == null) {
            appWidgetProvider = ProviderRegistry.getInstance().getSingleProvider(AppWidgetProvider.class);
        }
        return appWidgetProvider;
    }

    public static void setExternWidgetInfoStatic(Context context, String s) {
        AppWidgetProvider provider = getAppWidgetProvider();
        if (provider != null) {
            provider.setExternWidgetInfoStatic(context, s);
        }
    }
}
