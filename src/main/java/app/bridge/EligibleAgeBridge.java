/*
 * Routes age-rating queries and the age-appropriateness dialog to the registered
 * EligibleAgeProvider, looking it up on each call. When there is no provider, the level query
 * returns 0 and showing the dialog calls the dismiss listener at once, so flows that wait for the
 * dialog to close still go on.
 */
package app.bridge;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.common.route.eligibleage.EligibleAgeProvider;
import com.common.route.eligibleage.OnEligibleDismissListener;

import registry.ProviderRegistry;

/**
 * 适龄业务桥接类
 */
public class EligibleAgeBridge {

    /**
     * 获取未成年人分级等级（静态方法）
     *
     * @return 分级等级
     */
    public static int getUnderAgeLimitLevelStatic() {
        EligibleAgeProvider provider = ProviderRegistry.getInstance().getSingleProvider(EligibleAgeProvider.class);
        // 0 is the value when no provider is registered.
        return provider != null ? provider.getUnderAgeLimitLevelStatic() : 0;
    }

    /**
     * 显示适龄提示弹窗
     *
     * @param activity 页面
     */
    public static void showEligibleAgeAlert(Activity activity) {
        // Shows the dialog with no dismiss listener, so nothing is notified when it closes.
        showEligibleAgeAlert(activity, null);
    }

    /**
     * 显示适龄提示弹窗（带关闭监听）
     *
     * @param context  上下文对象
     * @param listener 关闭监听器
     */
    public static void showEligibleAgeAlert(Activity context, @Nullable OnEligibleDismissListener listener) {
        EligibleAgeProvider provider = ProviderRegistry.getInstance().getSingleProvider(EligibleAgeProvider.class);
        if (provider != null) {
            provider.showEligibleAgeAlert(context, listener);
        } else if (listener != null) {
            listener.onEligibleDismiss();
        }
    }

    /**
     * 关闭适龄弹窗
     */
    public static void dismissEligibleAgeAlert() {
        EligibleAgeProvider provider = ProviderRegistry.getInstance().getSingleProvider(EligibleAgeProvider.class);
        if (provider != null) {
            provider.dismissEligibleAgeAlert();
        }
    }
}
