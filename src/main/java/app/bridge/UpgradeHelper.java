/*
 * Static helpers that forward upgrade checks, dialogs and Activity lifecycle events to two
 * providers from ProviderRegistry. onWelcomeLoadConfig and showUpgradeDialog use UpgradeProvider;
 * every other method uses ForeignUpgradeProvider. Each method writes a debug log line before the
 * lookup, so the log appears even when no provider exists. Providers are fetched on every call,
 * not cached, and a missing provider turns each call into a no-op, apart from the fixed fallbacks
 * in checkShowUpdateEntrance and showUpgradeDialog.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;

import com.common.route.upgrade.ForeignUpgradeProvider;
import com.common.route.upgrade.IUpgradeCallBack;
import com.common.route.upgrade.UpgradeProvider;

import app.util.Logger2;
import registry.ProviderRegistry;

public class UpgradeHelper {

    /**
     * Tag for every Logger2 line from this class.
     */
    private static String logTag = "UpgradeHelper";
    public static void doLoadConfig(Context context){
        Logger2.LogD(logTag,"call doLoadConfig method");
        ForeignUpgradeProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(ForeignUpgradeProvider.class);
        if (provider != null) {
            provider.doLoadConfig(context);
        }
    }
    /**
     * Uses UpgradeProvider, not ForeignUpgradeProvider like doLoadConfig.
     */
    public static void onWelcomeLoadConfig(){
        Logger2.LogD(logTag,"call onWelcomeLoadConfig method");
        UpgradeProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(UpgradeProvider.class);
        if (provider != null) {
            provider.onWelcomeLoadConfig();
        }
    }
    /**
     * onActivityCreate, onActivityResume, onActivityPause and onActivityDestroy forward lifecycle
     * events to the same provider type; only create passes the Activity.
     */
    public static void onActivityCreate(Activity activity){
        Logger2.LogD(logTag,"call onActivityCreate method");
        ForeignUpgradeProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(ForeignUpgradeProvider.class);
        if (provider != null) {
            provider.onActivityCreate(activity);
        }
    }
    public static void onActivityResume(){
        Logger2.LogD(logTag,"call onActivityResume method");
        ForeignUpgradeProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(ForeignUpgradeProvider.class);
        if (provider != null) {
            provider.onActivityResume();
        }
    }

    public static void onActivityPause(){
        Logger2.LogD(logTag,"call onActivityPause method");
        ForeignUpgradeProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(ForeignUpgradeProvider.class);
        if (provider != null) {
            provider.onActivityPause();
        }
    }

    public static void onActivityDestroy(){
        Logger2.LogD(logTag,"call onActivityDestroy method");
        ForeignUpgradeProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(ForeignUpgradeProvider.class);
        if (provider != null) {
            provider.onActivityDestroy();
        }
    }

    /**
     * false when no ForeignUpgradeProvider is registered, which reads the same as a provider
     * answering no.
     */
    public static boolean checkShowUpdateEntrance(){
        Logger2.LogD(logTag,"call checkShowUpdateEntrance method");
        ForeignUpgradeProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(ForeignUpgradeProvider.class);
        if (provider != null) {
            return provider.checkShowUpdateEntrance();
        }
        return false;
    }
    public static void showClickDialog(){
        Logger2.LogD(logTag,"call showClickDialog method");
        ForeignUpgradeProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(ForeignUpgradeProvider.class);
        if (provider != null) {
            provider.showClickDialog();
        }
    }
    public static void showConfigDialog(Context context){
        Logger2.LogD(logTag,"call showConfigDialog method");
        ForeignUpgradeProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(ForeignUpgradeProvider.class);
        if (provider != null) {
            provider.showConfigDialog(context);
        }
    }
    /**
     * With no UpgradeProvider, showDialogCallback(0) is called at once so the caller still gets
     * one callback; a null callback is skipped.
     */
    public static void showUpgradeDialog(IUpgradeCallBack iUpgradeCallBack) {
        Logger2.LogD(logTag,"call showUpgradeDialog method");
        UpgradeProvider provider = ProviderRegistry.getInstance()
                .getSingleProvider(UpgradeProvider.class);
        if (provider != null) {
            provider.showUpgradeDialog(iUpgradeCallBack);
        }else{
            if (iUpgradeCallBack != null) {
                iUpgradeCallBack.showDialogCallback(0);
            }
        }
    }
}
