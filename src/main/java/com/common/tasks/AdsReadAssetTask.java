/*
 * Task registered under ADS_READ_ASSET that runs the all-process ad setup and then the regular ad
 * setup, both on the current application.
 */
package com.common.tasks;

import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.tasker.ConditionalTask;

public class AdsReadAssetTask extends ConditionalTask {

    public final static String NAME = "ADS_READ_ASSET";

    public AdsReadAssetTask() {
        this(true);
    }

    /**
     * The single flag is forwarded to both boolean parameters of the parent constructor; the
     * no-argument form passes true.
     */
    public AdsReadAssetTask(boolean isIoComputePool) {
        super(NAME, isIoComputePool,isIoComputePool);
    }

    @Override
    public void run() {
        AdsManagerHelper.getInstance().initAdsInAllProcess(UserApp.curApp());
        AdsManagerHelper.getInstance().initAds(UserApp.curApp());
    }
}
