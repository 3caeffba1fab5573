// Stand-in for the Maticoo (Vallania) SDK's log formatter: a prefix followed by the error text.
package com.vallania.sdk.base.common;

import android.util.Log;

public final class LogFormatter {
    public static String format(String prefix, Throwable e) {
        return prefix + Log.getStackTraceString(e);
    }
}
