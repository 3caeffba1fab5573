/*
 * Declares the GDPR consent contract: init, consent forms shown at launch or in-app with results
 * through NewGDPRDelegate, a UMP result listener, and queries of EEA location, agreement state,
 * dialog visibility, personal ads and data use.
 */
package com.common.route.privacy;

import android.content.Context;

/**
 * Route contract of the GDPR / UMP consent module.
 */
public interface GDPRProvider {
    void init(Context context);

    boolean isAllowShowPersonalAds(Context context);

    boolean isSatisfiedGDPREngagement();

    boolean isUseUmp();

    boolean locationInEeaOrUnknown();

    void showGDPRInLauncher(Context context, NewGDPRDelegate delegate);

    boolean canCollectDataInEEA(Context context);

    boolean canUsePrivacyDataInEEA(Context context);

    int getGDPRStateCode(Context context);

    boolean isAlreadyAgreedGDPR();

    boolean isShowingGDPRDialog();

    void setUmpResultListener(UmpResultListener listener);

    void showGDPRInApp(Context context, int type, String policyLink, NewGDPRDelegate delegate);
}
