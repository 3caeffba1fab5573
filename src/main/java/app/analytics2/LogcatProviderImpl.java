/*
 * Answers the show and hide logcat-view requests by writing a debug line under the tag
 * COM-LogcatProvider; no view is touched here.
 */
package app.analytics2;

import app.util.Logger2;

import com.common.route.logcat.LogcatProvider;

public class LogcatProviderImpl implements LogcatProvider {

    @Override
    public void hideLogcatView() {
        logMessage("hideLogcatView");
    }

    @Override
    public void showLogcatView() {
        logMessage("showLogcatView");
    }

    private void logMessage(String message){
        Logger2.LogD("COM-LogcatProvider", message);
    }
}
