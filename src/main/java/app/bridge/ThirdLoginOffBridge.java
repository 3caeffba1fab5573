/*
 * Passes third-party logoff and its success notice to the registered ThirdLoginOffProvider,
 * looking it up on each call; both do nothing without a provider.
 */
package app.bridge;

import com.common.route.account.ThirdLoginOffProvider;

import registry.ProviderRegistry;

/**
 * 三方登录注销业务桥接类
 */
public class ThirdLoginOffBridge {

    /**
     * 三方登录注销
     */
    public static void doLogOff() {
        ThirdLoginOffProvider provider = ProviderRegistry.getInstance().getSingleProvider(ThirdLoginOffProvider.class);
        // AccountLoginBridge also reaches this method when it has no account provider.
        if (provider != null) {
            provider.doLogOff();
        }
    }

    /**
     * 登录注销成功回调
     */
    public static void doLogOffSuccess() {
        ThirdLoginOffProvider provider = ProviderRegistry.getInstance().getSingleProvider(ThirdLoginOffProvider.class);
        if (provider != null) {
            provider.doLogOffSuccess();
        }
    }
}
