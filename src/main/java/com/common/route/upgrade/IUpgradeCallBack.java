package com.common.route.upgrade;

/**
 * Told when the upgrade dialog step is over (0 = none shown).
 */
public interface IUpgradeCallBack {
    void showDialogCallback(int result);
}
