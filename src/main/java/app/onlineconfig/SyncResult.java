/*
 * Outcome of one config fetch. When changed is true, listeners get 2 instead of 1.
 */
package app.onlineconfig;

public class SyncResult {
    public boolean success;
    public boolean changed;

    public SyncResult(boolean success, boolean changed) {
        this.success = success;
        this.changed = changed;
    }
}
