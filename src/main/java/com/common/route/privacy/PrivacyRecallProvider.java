package com.common.route.privacy;

/**
 * Route contract of the privacy recall page (app.bridge.PrivacyRecallFacade).
 */
public interface PrivacyRecallProvider {
    void openPrivacyRecallAct();

    boolean showPrivacyRecall();
}
