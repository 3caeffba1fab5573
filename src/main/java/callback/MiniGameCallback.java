package callback;

/**
 * Progress of a mini-game launch (GameBoxManagerTemplate.launcherMiniGame).
 */
public interface MiniGameCallback {
    void onError(int code, String msg);

    void onDownloaded(String packageName);

    void onLaunched();
}
