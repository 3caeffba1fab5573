// Stand-in for the Maticoo (Vallania) SDK's application-context holder.
package com.vallania.sdk.base.common;

import android.content.Context;

public final class SdkContextProvider {
    private static final SdkContextProvider INSTANCE = new SdkContextProvider();
    private volatile Context context;

    public static SdkContextProvider getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
