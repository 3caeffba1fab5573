/*
 * Callbacks reporting display, click, close, completion, reward and show errors.
 */
package app.video;

public interface VideoShowListener {
    void onDisplay();
    void onClick();
    void onClose();
    void onComplete();
    void onReward();
    void onShowError();
}
