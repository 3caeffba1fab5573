// Stand-in for the Maticoo (Vallania) SDK's developer log.
package com.vallania.sdk.base.common.logging.log;

import android.util.Log;

public final class DeveloperLog {
    public static void LogD(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
