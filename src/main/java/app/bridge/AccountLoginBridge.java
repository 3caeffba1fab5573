/*
 * Forwards each account-login call from the game to the AccountLoginProvider that ProviderRegistry
 * holds, and looks the provider up again on every call instead of caching it. When no provider is
 * registered, void calls do nothing, queries return 0 or an empty string, and calls that take a
 * callback report failure to it so the caller is not left waiting. Logoff falls back to
 * ThirdLoginOffBridge. Forced login and re-login go straight to LoginManager, and forced login is
 * triggered once the first game scene has loaded.
 */
package app.bridge;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.common.route.account.AccountLoginProvider;
import com.common.common.OnlineConfig;
import com.common.common.login.LoginManager;

import callback.LoginCallback;
import crypto.StringDecryptor;
import app.AdsConfig;
import app.UserAppHelper;
import registry.ProviderRegistry;
import app.util.ObjectConverter;

/**
 * 账号登录业务桥接类
 */
public class AccountLoginBridge {

    /**
     * 初始化账号登录
     */
    public static void init(Application application) {
        // The lookup is repeated on each call, so a provider registered after startup is still
        // found; if none is registered at this moment, init does nothing.
        AccountLoginProvider provider = ProviderRegistry.getInstance().getSingleProvider(AccountLoginProvider.class);
        if (provider != null) {
            provider.init(application);
        }
    }

    /**
     * 游戏主场景加载完成后初始化登录
     */
    public static void initInGameFirstSceneLoadEnd(Context context) {
        // The provider's scene hook runs first, so the provider is set up for the loaded scene
        // before LoginManager starts the forced login.
        AccountLoginProvider provider = ProviderRegistry.getInstance().getSingleProvider(AccountLoginProvider.class);
        if (provider != null) {
            provider.initInGameFirstSceneLoadEnd(context);
        }
        // The game is shown: the forced login (online or local "forceLogin" == 1) runs now.
        forceLogin();
    }

    /**
     * Activity 回调
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        AccountLoginProvider provider = ProviderRegistry.getInstance().getSingleProvider(AccountLoginProvider.class);
        if (provider != null) {
            provider.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 账号登录注销
     */
    public static void doAccountLoginOffStatic() {
        // With no account provider, logoff goes to the third-party logoff bridge instead, which in
        // turn does nothing if that provider is also absent.
        AccountLoginProvider provider = ProviderRegistry.getInstance().getSingleProvider(AccountLoginProvider.class);
        if (provider != null) {
            provider.doAccountLoginOff();
        } else {
            ThirdLoginOffBridge.doLogOff();
        }
    }

    /**
     * 账号登录
     */
    public static void serverLoginAppStatic(LoginCallback callback) {
        // A null callback is accepted; with no provider and no callback the call has no effect at
        // all.
        AccountLoginProvider provider = ProviderRegistry.getInstance().getSingleProvider(AccountLoginProvider.class);
        if (provider != null) {
            provider.serverLoginApp(callback);
        } else if (callback != null) {
            // Code 2 means no provider.
            callback.onLoginFailed(2, "没有登录实现");
        }
    }

    /**
     * 无UI账号登录
     */
    public static void serverNoUiLoginAppStatic(String inToken, String inGameInfo, String inUin, LoginCallback callback) {
        // Token, game info and uin are passed through without any checks, so null or empty values
        // reach the provider unchanged.
        AccountLoginProvider provider = ProviderRegistry.getInstance().getSingleProvider(AccountLoginProvider.class);
        if (provider != null) {
            provider.serverNoUiLoginApp(inToken, inGameInfo, inUin, callback);
        } else if (callback != null) {
            callback.onLoginFailed(2, "没有登录实现");
        }
    }

    /**
     * 查询登录状态
     */
    public static int serverLoginStateStatic() {
        AccountLoginProvider provider = ProviderRegistry.getInstance().getSingleProvider(AccountLoginProvider.class);
        // Callers get 0 when no provider exists, so this cannot be told apart from a provider that
        // itself reports 0.
        return provider != null ? provider.serverLoginState() : 0;
    }

    /**
     * 上传用户数据
     */
    public static void serverLoginUploadDataStatic(String key, String value) {
        AccountLoginProvider provider = ProviderRegistry.getInstance().getSingleProvider(AccountLoginProvider.class);
        if (provider != null) {
            provider.serverLoginUploadData(key, value);
        }
    }

    /**
     * 获取用户数据
     */
    public static void serverLoginGetDataStatic(String key) {
        // This method returns nothing, so any fetched data can only reach the game through
        // whatever path the provider uses.
        AccountLoginProvider provider = ProviderRegistry.getInstance().getSingleProvider(AccountLoginProvider.class);
        if (provider != null) {
            provider.serverLoginGetData(key);
        }
    }

    /**
     * 上传用户数据（1.5 版本）
     */
    public static void serverLoginUploadDataStatic1_5(String key, String value) {
        // Same shape as the upload/get pair above, but it calls the provider's separate 1_5
        // methods; which pair is used is up to the caller.
        AccountLoginProvider provider = ProviderRegistry.getInstance().getSingleProvider(AccountLoginProvider.class);
        if (provider != null) {
            provider.serverLoginUploadData1_5(key, value);
        }
    }

    /**
     * 获取用户数据（1.5 版本）
     */
    public static void serverLoginGetDataStatic1_5(String key) {
        AccountLoginProvider provider = ProviderRegistry.getInstance().getSingleProvider(AccountLoginProvider.class);
        if (provider != null) {
            provider.serverLoginGetData1_5(key);
        }
    }

    /**
     * 获取 UnionCode
     */
    public static void serverLoginGetUnionCodeStatic(String code, String kid) {
        AccountLoginProvider provider = ProviderRegistry.getInstance().getSingleProvider(AccountLoginProvider.class);
        if (provider != null) {
            provider.serverLoginGetUnionCode(code, kid);
        }
    }

    /**
     * 更换登录账号
     */
    public static void serverChangeLoginAccountStatic() {
        AccountLoginProvider provider = ProviderRegistry.getInstance().getSingleProvider(AccountLoginProvider.class);
        if (provider != null) {
            provider.serverChangeLoginAccount();
        }
    }

    /**
     * 清除用户数据
     */
    public static void serverClearUserDataStatic() {
        AccountLoginProvider provider = ProviderRegistry.getInstance().getSingleProvider(AccountLoginProvider.class);
        if (provider != null) {
            provider.serverClearUserData();
        }
    }

    /**
     * 登录退出
     */
    public static void serverLoginExitStatic() {
        AccountLoginProvider provider = ProviderRegistry.getInstance().getSingleProvider(AccountLoginProvider.class);
        if (provider != null) {
            provider.serverLoginExit();
        }
    }

    /**
     * 获取用户信息
     */
    public static String serverLoginGetUserInfoStatic(boolean b) {
        AccountLoginProvider provider = ProviderRegistry.getInstance().getSingleProvider(AccountLoginProvider.class);
        // The boolean goes to the provider unchanged; without a provider the result is an empty
        // string, not null.
        return provider != null ? provider.serverLoginGetUserInfo(b) : "";
    }

    /**
     * 清除登录信息
     */
    public static void serverLoginClearInfoStatic() {
        AccountLoginProvider provider = ProviderRegistry.getInstance().getSingleProvider(AccountLoginProvider.class);
        if (provider != null) {
            provider.serverLoginClearInfoStatic();
        }
    }

    /**
     * 展示用户中心
     */
    public static void serverLoginShowUserCenterStatic() {
        AccountLoginProvider provider = ProviderRegistry.getInstance().getSingleProvider(AccountLoginProvider.class);
        if (provider != null) {
            provider.serverLoginShowUserCenter();
        }
    }

    /**
     * 是否支持用户中心icon
     */
    public static String serverLoginSupportItemInfoStatic() {
        AccountLoginProvider provider = ProviderRegistry.getInstance().getSingleProvider(AccountLoginProvider.class);
        // Without a provider the caller gets an empty string rather than null, so string methods
        // can be called on the result directly.
        return provider != null ? provider.serverLoginSupportItemInfo() : "";
    }

    /**
     * 切换账号
     */
    public static void serverSwitchAccountAppStatic(LoginCallback callback) {
        // Like the other login entry points here, a missing provider is reported to the callback
        // with code 2.
        AccountLoginProvider provider = ProviderRegistry.getInstance().getSingleProvider(AccountLoginProvider.class);
        if (provider != null) {
            provider.serverSwitchAccount(callback);
        } else if (callback != null) {
            callback.onLoginFailed(2, "没有登录实现");
        }
    }

    /**
     * 组合登录
     */
    public static void loginComStatic(final int type, final String extends1, LoginCallback callback) {
        // Unlike the other callback methods in this class, the no-provider failure here uses code
        // 0, not 2, so a caller that checks only for 2 will not recognise it.
        AccountLoginProvider provider = ProviderRegistry.getInstance().getSingleProvider(AccountLoginProvider.class);
        if (provider != null) {
            provider.loginComStatic(type, extends1, callback);
        } else if (callback != null) {
            callback.onLoginFailed(0, "没有登录实现");
        }
    }

    /**
     * 游客绑定三方登录
     */
    public static void serverTouristBindThridLoginStatic(LoginCallback callback) {
        AccountLoginProvider provider = ProviderRegistry.getInstance().getSingleProvider(AccountLoginProvider.class);
        if (provider != null) {
            provider.serverTouristBindThridLogin(callback);
        } else if (callback != null) {
            callback.onLoginFailed(2, "没有登录实现");
        }
    }

    /**
     * 三方 SDK 重新登录，是否强制登录由在线参数决定
     */
    public static void serverLoginThirdSDKStatic(LoginCallback callback) {
        // The online parameter is converted by ObjectToIntDef, with the local "forceLogin"
        // constant (0 if unset) given as the default; only a result of exactly 1 makes
        // isForceLogin true. For example, an online value of 1 forces login, while 0 or 2 does
        // not.
        boolean isForceLogin = ObjectConverter.ObjectToIntDef(
                OnlineConfig.getOnlineConfigParams(UserAppHelper.getInstance().getMainAct(), StringDecryptor.decrypt(new byte[]{70, 64, 86, 125, 68, 77, 80, 65, 71, 125, 78, 77, 69, 75, 76}, new byte[]{34})),
                AdsConfig.getAdsContantValueInt("forceLogin", 0)) == 1;
        // This path goes to LoginManager directly and never consults the AccountLoginProvider, so
        // it works even when no provider is registered.
        LoginManager.getInstance().reLoginThirdSDK(isForceLogin, callback);
    }

    /**
     * 其他登录方式
     */
    public static void serverLoginAppOtherTypeStatic(int loginType, LoginCallback callback) {
        AccountLoginProvider provider = ProviderRegistry.getInstance().getSingleProvider(AccountLoginProvider.class);
        if (provider != null) {
            provider.serverLoginAppOtherType(loginType, callback);
        } else if (callback != null) {
            callback.onLoginFailed(2, "没有登录实现");
        }
    }

    /**
     * 强制登录
     */
    public static void forceLogin() {
        // Delegates to the LoginManager singleton; initInGameFirstSceneLoadEnd calls it, and it
        // can also be called on its own.
        LoginManager.getInstance().forceLogin();
    }

    /**
     * 移除登录拦截视图
     */
    public static void removeInterruptView() {
        // Clears LoginManager's interrupt view; no provider lookup takes part.
        LoginManager.getInstance().removeInterruptView();
    }
}
