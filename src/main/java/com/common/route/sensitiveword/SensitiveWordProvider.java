package com.common.route.sensitiveword;

import app.util.Callback;

/**
 * Route contract of the sensitive-word check (app.bridge.SensitiveWordFacade).
 */
public interface SensitiveWordProvider {
    void init();

    void checkThirdSensitiveInfo(int type, String checkInfo, String checkScene, Callback<String> callback);
}
