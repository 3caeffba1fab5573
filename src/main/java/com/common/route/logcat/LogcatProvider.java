package com.common.route.logcat;

/**
 * Route contract of the on-screen logcat view.
 */
public interface LogcatProvider {
    void showLogcatView();

    void hideLogcatView();
}
