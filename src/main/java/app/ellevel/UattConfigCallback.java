/*
 * Callback that receives the fetched configuration as a JSON string.
 */
package app.ellevel;

public interface UattConfigCallback {
    void result(String config);
}
