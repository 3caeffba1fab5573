package com.common.route.certification;

/**
 * Result of a certification check.
 */
public interface CertificationResultCallback {
    void onResult(boolean isCertificated, boolean isUseCache);
}
