package com.common.route.age;

import android.app.Activity;

/**
 * Route contract of the age gate (app.bridge.AgeFacade).
 */
public interface AgeProvider {
    String getAgeValue();

    void setAgeOptionListener(AgeOptionListener listener);

    void showAge(Activity activity, String methodAge, ShowAgeCallBack callBack);
}
