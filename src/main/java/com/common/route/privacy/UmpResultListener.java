package com.common.route.privacy;

/**
 * Told when the UMP consent result is known for a user in the EEA.
 */
public interface UmpResultListener {
    void onResult();
}
