/*
 * Routes custom, ad-display and payment events to a GravityEngineProvider through a lazily created
 * singleton. The provider is resolved once, in the private constructor, when getInstance first
 * runs, and is then kept in a static field. Each method checks it for null and drops the call when
 * no provider was registered at that moment.
 */
package app.bridge;

import android.content.Context;

import com.common.route.ge.GravityEngineProvider;
import com.common.route.ge.InitializeCallBack;

import java.util.Map;

import registry.ProviderRegistry;

/**
 * 转化跟踪平台 Bridge（单例）
 */
public class GravityEngineBridge {
    private static volatile GravityEngineBridge instance;
    /**
     * Static and set only by the constructor, so a provider registered after the first getInstance
     * call is never picked up.
     */
    private static GravityEngineProvider gravityEngineProvider;

    private GravityEngineBridge() {
        gravityEngineProvider = ProviderRegistry.getInstance()
                .getSingleProvider(GravityEngineProvider.class);
    }

    public static GravityEngineBridge getInstance() {
        if (instance == null) {
            synchronized (GravityEngineBridge.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating two instances; volatile on instance makes the finished object visible
                // to other threads.
                if (instance == null) {
                    instance = new GravityEngineBridge();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化 GravityEngine SDK
     */
    public void initGe(Context context) {
        initGe(context, null);
    }

    /**
     * 初始化 GravityEngine SDK（带回调）
     */
    public void initGe(Context context, InitializeCallBack callBack) {
        // The callback may be null, as the one-argument initGe passes; without a provider it is
        // never called.
        if (gravityEngineProvider != null) {
            gravityEngineProvider.initGe(context, callBack);
        }
    }

    /**
     * 自定义事件上报
     */
    public void onEvent(String gravityConstId, Map<String, Object> map) {
        if (gravityEngineProvider != null) {
            gravityEngineProvider.onEvent(gravityConstId, map);
        }
    }

    /**
     * 广告展示事件上报
     */
    public void onAdsShowEvent(String mediation, String adType, String adsetName,
                               int ifHit, String adSource, float cpm) {
        if (gravityEngineProvider != null) {
            gravityEngineProvider.onAdsShowEvent(mediation, adType, adsetName, ifHit, adSource, cpm);
        }
    }

    /**
     * 支付事件上报
     */
    public void onPayEvent(int isHit, String currencyType, String orderId, String price, String adName) {
        if (gravityEngineProvider != null) {
            gravityEngineProvider.onPayEvent(isHit, currencyType, orderId, price, adName);
        }
    }

    /**
     * 支付事件上报（带更多参数）
     */
    public void onPayEvent(int isHit, String currencyType, String orderId, String price, String adName,
                           int isFirstPay, String isPaying, String isProcessed) {
        if (gravityEngineProvider != null) {
            gravityEngineProvider.onPayEvent(isHit, currencyType, orderId, price, adName,
                    isFirstPay, isPaying, isProcessed);
        }
    }
}
