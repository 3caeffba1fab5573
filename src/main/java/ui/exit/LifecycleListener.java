/*
 * Callback pair that ExitDialog calls from its own onStart and onStop.
 */
package ui.exit;

/**
 * dialog 生命周期监听
 */
public interface LifecycleListener {
    void onStart();
    void onStop();
}
