/*
 * Declares launcher-shortcut handling: init, a feedback check on the launching Intent with its
 * launcher type, and reporting of shortcut feedback and submit events.
 */
package com.common.route.shortcut;

import android.content.Intent;

/**
 * Route contract of the launcher shortcuts (app.bridge.ShortcutBridge).
 */
public interface ShortcutProvider {
    void init();

    void judgeIsGotoFeedback(Intent intent, String launcherType);

    void uploadShortcutFeedbackEvent(Intent intent);

    void uploadShortcutSubmitEvent(Intent intent, String submitResult);
}
