/*
 * Declares init and two shareApp overloads, each taking a share type, title, content and a String
 * array of data.
 */
package com.common.route.share;

/**
 * Route contract of sharing (app.bridge.ShareBridge).
 */
public interface ShareProvider {
    void init();

    void shareApp(int shareType, String title, String subTitle, String content, String[] data, int extraType);

    void shareApp(int shareType, String title, String content, String shareBuriedId, String[] data);
}
