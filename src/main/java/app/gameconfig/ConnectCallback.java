/*
 * Receives the boolean result of the asynchronous reachability check in NetworkChecker.
 */
package app.gameconfig;

public interface ConnectCallback {
    public void onResult(boolean hasConnect);
}
