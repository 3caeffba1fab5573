// Stand-in for SafeDK's instrumentation bridge (com.safedk.android.internal.DexBridge): no SafeDK runtime here, so
// the hooks do nothing.
package com.safedk.android.internal;

import android.app.Application;

public class DexBridge {

    public static void appClassOnCreateBefore(Application application) {
    }
}
