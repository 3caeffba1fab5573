package app.bridge;

import android.app.Activity;

import com.common.route.upgrade.ForceUpdateProvider;
import com.common.route.upgrade.IUpgradeCallBack;

import registry.ProviderRegistry;

/**
 * 强更业务桥接类（客户端强更）
 */
public class ForceUpdateBridge {

    /**
     * 判断是否正在显示强制更新对话框
     *
     * @return 是否正在显示
     */
    public static boolean isShowing() {
        ForceUpdateProvider provider = ProviderRegistry.getInstance().getSingleProvider(ForceUpdateProvider.class);
        return provider != null && provider.isShowing();
    }

    /**
     * 开始检查版本更新
     *
     * @param context  上下文（需要是 Activity）
     * @param callBack 回调
     */
    public static void startCheck(Activity context, IUpgradeCallBack callBack) {
        ForceUpdateProvider provider = ProviderRegistry.getInstance().getSingleProvider(ForceUpdateProvider.class);
        // A check starts only when a provider exists and no update dialog is already showing.
        if (provider != null && !provider.isShowing()) {
            provider.startCheck(context);
        }
        // The update dialog holds the screen by itself, so the caller's chain goes on at once.
        callBack.showDialogCallback(0);
    }
}
