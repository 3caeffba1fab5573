/*
 * The provider is looked up and stored only inside initIds, so initIds must run before getOAID can
 * return anything.
 */
package app.bridge;

import android.content.Context;

import com.common.route.miit.MiitProvider;

import registry.ProviderRegistry;

/**
 * des: 调用miit库的帮助类，用于初始化和获取OAID
 */
public class MiitHelper {
    private static MiitProvider miitProvider;

    public static void initIds(Context context) {
        miitProvider = ProviderRegistry.getInstance().getSingleProvider(MiitProvider.class);
        if (miitProvider != null) {
            miitProvider.initIds(context);
        }
    }

    /**
     * Returns null if initIds has not run yet or found no provider.
     */
    public static String getOAID() {
        if (miitProvider != null) {
            return miitProvider.getOAID();
        }
        return null;
    }
}
