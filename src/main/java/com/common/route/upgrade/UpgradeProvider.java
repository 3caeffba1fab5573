package com.common.route.upgrade;

/**
 * Route contract of the upgrade dialog (app.bridge.UpgradeHelper).
 */
public interface UpgradeProvider {
    void onWelcomeLoadConfig();

    void showUpgradeDialog(IUpgradeCallBack callBack);
}
