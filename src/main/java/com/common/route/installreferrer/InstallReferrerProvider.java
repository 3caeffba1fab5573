package com.common.route.installreferrer;

import android.content.Context;

import java.util.HashMap;

/**
 * Route contract of the install referrer (app.bridge.InstallReferrerFacade).
 */
public interface InstallReferrerProvider {
    String getAdsUtmSource();

    void initInstallReferrer();

    void onEvent(Context context, int type, HashMap<String, Object> params);
}
