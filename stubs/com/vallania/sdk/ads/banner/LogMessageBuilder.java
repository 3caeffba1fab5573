// Stand-in for the Maticoo (Vallania) SDK's log-message helper: a prefix followed by the error text.
package com.vallania.sdk.ads.banner;

import android.util.Log;

public final class LogMessageBuilder {
    public static String build(String prefix, Throwable e) {
        return prefix + Log.getStackTraceString(e);
    }
}
