package game.callback;

/**
 * Reports the end of an operation: onDone on success, onFailure with a message.
 */
public interface ResultCallback {
    void onDone();
    void onFailure(String errorMsg);
}
