package com.common.route.account;

/**
 * Route contract of the third-party log-off (app.bridge.ThirdLoginOffBridge).
 */
public interface ThirdLoginOffProvider {
    void doLogOff();

    void doLogOffSuccess();
}
