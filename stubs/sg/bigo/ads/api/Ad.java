// Stand-in for the Bigo Ads SDK Ad: what every loaded ad has (slot, creative id, bid, listener, expiry). No auction is
// run: every ad carries a bid of 1000 (1.00 USD eCPM x 1000) that keeps the win or loss notice it gets.
package sg.bigo.ads.api;

import java.util.UUID;

public abstract class Ad {
    protected final String slotId;
    private final String creativeId = UUID.randomUUID().toString();
    private final long expiresAt = System.currentTimeMillis() + 60L * 60L * 1000L;
    protected AdInteractionListener interactionListener;
    protected boolean destroyed;
    private final AdBid bid = new AdBid() {
        @Override
        public double getPrice() {
            return 1000d;
        }

        @Override
        public void notifyWin(double secondPrice, String secondBidder) {
            won = Boolean.TRUE;
        }

        @Override
        public void notifyLoss(double firstPrice, String firstBidder, int lossReason) {
            won = Boolean.FALSE;
        }
    };
    /** The auction result told through the bid, null until then. */
    public Boolean won;

    protected Ad(String slotId) {
        this.slotId = slotId;
    }

    public AdBid getBid() {
        return bid;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public boolean isExpired() {
        return destroyed || System.currentTimeMillis() > expiresAt;
    }

    public void destroy() {
        destroyed = true;
    }

    /** Results of loads, on the main thread: an ad for a non-empty slot once the SDK is started, else an error. */
    static <T extends Ad> void deliver(String slotId, AdLoadListener<T> listener, java.util.function.Function<String, T> make) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (!sg.bigo.ads.BigoAdSdk.isInitialized()) {
                listener.onError(new AdError(AdError.ERROR_CODE_UNINITIALIZED, "Bigo SDK is not initialized"));
            } else if (slotId == null || slotId.trim().isEmpty()) {
                listener.onError(new AdError(AdError.ERROR_CODE_INVALID_REQUEST, "empty slot id"));
            } else {
                listener.onAdLoaded(make.apply(slotId));
            }
        });
    }
}
