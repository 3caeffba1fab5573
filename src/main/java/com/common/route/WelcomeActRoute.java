package com.common.route;

/**
 * The start page's splash step (com.common.tasks.WelcomeHelperTask): the task sets its callback,
 * then starts the step. This app carries no launch splash module, so the step ends at once with
 * success and the start chain goes on.
 */
public class WelcomeActRoute {

    private static final WelcomeActRoute instance = new WelcomeActRoute();

    private WelcomeActCompleteInterface splashCallback;

    public static WelcomeActRoute getInstance() {
        return instance;
    }

    public void setSplashCallback(WelcomeActCompleteInterface callback) {
        this.splashCallback = callback;
    }

    public void startSplashTask() {
        WelcomeActCompleteInterface callback = splashCallback;
        splashCallback = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Told when the splash step is over. */
    public interface WelcomeActCompleteInterface {
        void onSuccess();

        void onFail();
    }
}
