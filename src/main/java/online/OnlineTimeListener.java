/*
 * Callback that receives the accumulated online seconds and the seconds just added.
 */
package online;

public interface OnlineTimeListener {
    void onLiveTimeSave(Long currentTime, int timeSpace);
}
