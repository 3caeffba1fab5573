package com.common.route.announcement;

import android.content.Context;

/**
 * Route contract of in-game announcements (app.bridge.AnnouncementBridge).
 */
public interface AnnouncementProvider {
    void initInGameFirstSceneLoadEnd(Context context);

    void onConfigChanged();
}
