package com.common.route.log;

import android.content.Context;

/**
 * Route contract of the logcat recording (app.bridge.LogRecordFacade).
 */
public interface LogRecordProvider {
    void startRecord(Context context);
}
