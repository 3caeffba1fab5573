package com.common.route.miit;

import android.content.Context;

/**
 * Route contract of the MIIT OAID (app.bridge.MiitHelper).
 */
public interface MiitProvider {
    void initIds(Context context);

    String getOAID();
}
