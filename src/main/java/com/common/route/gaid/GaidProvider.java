package com.common.route.gaid;

/**
 * Route contract of the Google advertising id (app.bridge.GaidBridge).
 */
public interface GaidProvider {
    String getGAID();

    void initGaid();
}
