/*
 * Declares the in-app update flow: loading config, following the Activity's create, resume, pause
 * and destroy, checking whether to show an update entrance, and showing its dialogs.
 */
package com.common.route.upgrade;

import android.app.Activity;
import android.content.Context;

/**
 * Route contract of the foreign in-app update (app.bridge.UpgradeHelper).
 */
public interface ForeignUpgradeProvider {
    void doLoadConfig(Context context);

    void onActivityCreate(Activity activity);

    void onActivityResume();

    void onActivityPause();

    void onActivityDestroy();

    boolean checkShowUpdateEntrance();

    void showClickDialog();

    void showConfigDialog(Context context);
}
