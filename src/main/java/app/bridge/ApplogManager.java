/*
 * Forwards analytics and event calls to an ApplogProvider that is looked up once from
 * ProviderRegistry. getInstance lazily builds the single manager, and its private constructor does
 * the lookup and stores the result in a static field. Every public method checks that field first,
 * so when no provider is registered each call does nothing and callers need no null checks of
 * their own. Arguments reach the provider unchanged and in the same order.
 */
package app.bridge;

import android.content.Context;

import com.common.route.applog.ApplogProvider;

import java.util.Map;

import registry.ProviderRegistry;

public class ApplogManager {

    /**
     * Written only by the constructor, which runs once through getInstance; it stays null for the
     * process lifetime if the registry had no provider at that moment.
     */
    private static ApplogProvider applogProvider;
    /**
     * volatile so that a thread passing the unlocked first check sees a fully constructed manager
     * rather than a partly initialised one.
     */
    private static volatile ApplogManager instance;

    private ApplogManager() {
        applogProvider = ProviderRegistry.getInstance().getSingleProvider(ApplogProvider.class);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building a manager and repeating
     * the provider lookup.
     */
    public static ApplogManager getInstance() {
        if (instance == null) {
            synchronized (ApplogManager.class) {
                if (instance == null) {
                    instance = new ApplogManager();
                }
            }
        }
        return instance;
    }

    public void initApplog(Context context) {
        if (applogProvider != null) {
            applogProvider.initApplog(context);
        }
    }

    public void testEvents() {
        if (applogProvider != null) {
            applogProvider.testEvents();
        }
    }

    public void setUserId(String userId) {
        if (applogProvider != null) {
            applogProvider.setUserId(userId);
        }
    }

    public void keyBehaviors(String action){
        if (applogProvider != null) {
            applogProvider.keyBehaviors(action);
        }
    }
    public void registerPay(final String number) {
        if (applogProvider != null) {
            applogProvider.registerPay(number);
        }
    }

    public void onEventNextDayStart(Context context) {
        if (applogProvider != null) {
            applogProvider.onEventNextDayStart(context);
        }
    }
    public void onEventOnLineTimeNum(int other) {
        if (applogProvider != null) {
            applogProvider.onEventOnLineTimeNum(other);
        }
    }
    /**
     * All seven arguments are passed straight through in the same positions; nothing here
     * validates quantity or value.
     */
    public void eventPayPurchase(String cn, final String ci, final String oi, int quantity, final String cu, boolean success, float value){
        if (applogProvider != null) {
            applogProvider.eventPayPurchase(cn,ci,oi,quantity,cu,success,value);
        }
    }

    public void onEvent(String event, Map<String, Object> map) {
        if (applogProvider != null) {
            applogProvider.onEvent(event, map);
        }
    }
}
