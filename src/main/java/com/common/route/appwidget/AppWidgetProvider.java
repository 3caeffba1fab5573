/*
 * Defines the home-screen widget calls: two Context-based checks, a refresh, and setting the
 * widget's info from a String.
 */
package com.common.route.appwidget;

import android.content.Context;

/**
 * Route contract of the home-screen widget (app.bridge.AppWidgetFacade).
 */
public interface AppWidgetProvider {
    boolean isShowExternWidget(Context context);

    boolean isSupportQuickAdd(Context context);

    void notifyWidget(Context context);

    void setExternWidgetInfoStatic(Context context, String info);
}
