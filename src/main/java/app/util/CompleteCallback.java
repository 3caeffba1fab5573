/*
 * Callback that reports the end of an operation with an int result.
 */
package app.util;

public interface CompleteCallback {
    public void onComplete(int result);
}
