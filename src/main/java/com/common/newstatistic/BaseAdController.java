package com.common.newstatistic;

/**
 * What the quit-safely service and the agents may ask of a reporter instance.
 */
interface BaseAdController {
    void stop();

    void flush();

    void flushCurrentUserInfo();
}
