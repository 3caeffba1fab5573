package com.common.route.pay.callback;

/** Outcome of a real-name certification asked for before paying. */
public interface CertificationDelegate {
    void onSkip(int reason);

    void onFailed(int code, String msg);
}
