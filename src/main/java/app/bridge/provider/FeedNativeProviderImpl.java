package app.bridge.provider;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adv.core.AdsManagerImp;
import com.common.route.feednative.FeedNativeProvider;

/**
 * The game's feed ads (app.bridge.FeedNativeManager): a feed widget is a place the game keys by
 * an int (createFeedWidget, or the ad platform index of the static calls) and gives a rect; the
 * native in-game ad zone (AdsManagerImp.showNatGameAd) shows in it. Status and load answers are 1
 * (true) while that zone holds a loaded ad, else 0. The zone loads and refreshes by itself, so the
 * init and request calls have nothing to do; icon/streamer ads and view colours have no ad here.
 */
public class FeedNativeProviderImpl implements FeedNativeProvider {
    private final SparseArray<Rect> widgets = new SparseArray<>();
    private int lastId;

    private static int ready() {
        return AdsManagerImp.getInstance().isNatGameAdReady() ? 1 : 0;
    }

    private void show(int key, int maxWidth) {
        Rect r = widgets.get(key);
        if (r != null) {
            int width = maxWidth > 0 ? Math.min(r.width(), maxWidth) : r.width();
            AdsManagerImp.getInstance().showNatGameAd(r.left, r.top, width, r.height());
        }
    }

    private void remove(int key) {
        widgets.remove(key);
        AdsManagerImp.getInstance().hideNatGameAd();
    }

    @Override
    public void init(Activity activity, FrameLayout frameLayout) {
    }

    @Override
    public synchronized int createFeedWidget() {
        widgets.put(++lastId, new Rect());
        return lastId;
    }

    @Override
    public boolean loadFeedNative(int adPlatform, int id, int maxWidowsWidth) {
        return ready() == 1;
    }

    @Override
    public void showFeedNative(int adPlatform, int id, int maxWidowsWidth) {
        show(adPlatform, maxWidowsWidth);
    }

    @Override
    public void setFeedVisible(int id, boolean visible) {
        if (visible) show(id, 0);
        else AdsManagerImp.getInstance().hideNatGameAd();
    }

    @Override
    public void removeNativeWidget(int id) {
        remove(id);
    }

    @Override
    public void setFeedWidgetRect(int id, int x, int y, int right, int bottom) {
        widgets.put(id, new Rect(x, y, right, bottom));
    }

    @Override
    public void initFeedAdsStatic(int adPlatform, int id) {
    }

    @Override
    public int getFeedStatusStatic(int adPlatform, int id) {
        return ready();
    }

    @Override
    public int loadFeedNativeNew(int adPlatform, int id, int maxWidowsWidth) {
        return ready();
    }

    @Override
    public int canLoadAdsDataStatic(int adPlatform, int id) {
        return ready();
    }

    /** Shows in the rect of the arrays' first element; the arrays are left as they are. */
    @Override
    public int showFeedStatic(int adPlatform, int id, int[] x, int[] y, int[] w, int[] h, int[] rotation, int[] skewing) {
        if (x == null || y == null || w == null || h == null || x.length == 0 || y.length == 0 || w.length == 0 || h.length == 0) {
            return 0;
        }
        widgets.put(adPlatform, new Rect(x[0], y[0], x[0] + w[0], y[0] + h[0]));
        int ready = ready();
        show(adPlatform, 0);
        return ready;
    }

    @Override
    public void setBigFeedViewColor(int color, String position, int maxWidth, int minWidth, int maxHeight) {
    }

    @Override
    public void removeAdsStatic(int adPlatform, int id, ViewGroup parentViews) {
        remove(adPlatform);
    }

    @Override
    public void setFeedWidgetRectNew(int adPlatform, String where, int leftMargin, int topMargin, int maxWidth, int maxHeight) {
        widgets.put(adPlatform, new Rect(leftMargin, topMargin, leftMargin + maxWidth, topMargin + maxHeight));
    }

    @Override
    public void setFeedVisibleStatic(int adPlatform, boolean show) {
        setFeedVisible(adPlatform, show);
    }

    @Override
    public void removeFeedWidgetStatic(int adPlatform) {
        remove(adPlatform);
    }

    @Override
    public int loadAndShowNewIconAndStreamerAdsStatic(String position, int adPlatform, int adType, int minWidth, int maxWidth, int maxHeight) {
        return 0;
    }

    @Override
    public void removeNewIconAndStreamerAdsStatic(String position, int adPlatform) {
    }

    @Override
    public void initGameOverBigAds(Context context, boolean needCache, boolean isAd) {
    }

    @Override
    public void initVideoAds(Context context) {
    }

    @Override
    public void initGameOverBigAdsStatic() {
    }

    @Override
    public void requestGameOverBigAdsStatic() {
    }
}
