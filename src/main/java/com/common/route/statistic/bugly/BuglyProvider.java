package com.common.route.statistic.bugly;

import android.content.Context;

import java.util.Map;

/**
 * Route contract of crash reporting (app.analytics3.BuglyUtils fans out to every one registered).
 */
public interface BuglyProvider {
    void initBugly(Context context);

    boolean isHappenException();

    boolean isSupportAPM();

    void postCatchedException(Throwable e);

    void reportActiveEvent(String eventName, Map<String, Object> params);

    void reportException(int type, String name, String reason, String stackTrace, boolean quit);

    void setExceptionExtrasFromGameStatic(String key, String value);
}
