/*
 * Callbacks the audio-over adapter type InstallStateHelper raises toward the controller; every
 * method receives the reporting adapter, so one listener can tell several adapters apart.
 */
package listener;

import adapter.InstallStateHelper;

/** Audio-over (native_over) adapter (adapter.InstallStateHelper) -> controller callbacks. */
public interface EventReporter {
    void onReceiveAdSuccess(InstallStateHelper adapter);

    void onReceiveAdFailed(InstallStateHelper adapter, String error);

    void onShowAd(InstallStateHelper adapter);

    void onClickAd(InstallStateHelper adapter);

    void onCloseAd(InstallStateHelper adapter);

    void onBidPrice(InstallStateHelper adapter);
}
