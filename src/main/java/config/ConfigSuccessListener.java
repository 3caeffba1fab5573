package config;

/**
 * Told when an online-config fetch has ended with a usable config (changed or unchanged); the
 * one listener type of OnlineConfigManager (app.onlineconfig and the static facade).
 */
public interface ConfigSuccessListener {
    void onConfigSuccess();
}
