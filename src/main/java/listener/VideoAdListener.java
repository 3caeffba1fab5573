/*
 * Callbacks a rewarded video adapter raises toward the controller, covering load, load failure,
 * start, completion, reward, click, close and bid price; each passes the adapter so one listener
 * serves several.
 */
package listener;

import ads.adapter.VideoAdapter;

/** Rewarded video adapter -> controller callbacks. */
public interface VideoAdListener {
    void onVideoAdLoaded(VideoAdapter adapter);

    void onVideoAdFailedToLoad(VideoAdapter adapter, String error);

    void onVideoStarted(VideoAdapter adapter);

    void onVideoCompleted(VideoAdapter adapter);

    void onVideoRewarded(VideoAdapter adapter, String error);

    void onVideoAdClosed(VideoAdapter adapter);

    void onVideoAdClicked(VideoAdapter adapter);

    void onBidPrice(VideoAdapter adapter);
}
