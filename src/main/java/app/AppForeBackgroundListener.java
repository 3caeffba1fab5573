package app;

/**
 * Told by app.util.ForegroundMonitor when the whole app goes to the background or comes back.
 */
public interface AppForeBackgroundListener {

    void onAppEnterBackground();

    void onAppEnterForeground();
}
