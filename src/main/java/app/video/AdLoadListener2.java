/*
 * Callback pair reporting whether an ad finished loading or failed.
 */
package app.video;

public interface AdLoadListener2 {
    void onAdLoad();
    void onAdFail();
}
