// Stand-in for SafeDK's instrumentation logger (com.safedk.android.utils.Logger): the instrumented calls only log.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {

    public static void d(String... messages) {
        Log.d("SafeDK", String.join(" ", messages));
    }
}
