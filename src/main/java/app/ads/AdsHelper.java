/*
 * Holds ad helpers behind one lazily created shared instance: a delayed close button, the reward
 * status handed back to the game with its events, a cached consent result, revenue forwarding to
 * the game bridge, and a thread pool for background work. Reward state lives in AdsSpRecordUtil.
 * getVideoRewardStatus reads that state and, when a reward or status was recorded, marks the ad
 * closed and sends two events. The consent cache is filled by whichever consent getter runs first,
 * and it then serves both getters.
 */
package app.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import manager.AdEventReporter;
import adsmanager.AdsShowTracker;
import privacy.ConsentHelper;
import app.game.GameCallbackBridge;
import app.thread.ThreadPools;
import app.util.ObjectConverter;

import com.common.common.OnlineConfig;

import app.analytics3.EventReporter;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public class AdsHelper {
    /**
     * Marked volatile so that the double-checked lock in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile AdsHelper instance;

    public static AdsHelper getInstance() {
        if (instance == null) {
            synchronized (AdsHelper.class) {
                if (instance == null) {
                    instance = new AdsHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Shared cached pool, returned by getService and used by startAsyncTask.
     */
    private ExecutorService service = ThreadPools.getCacheThreadPoolExecutor();

    /**
     * Builds a hidden image view holding the ic_ad_close drawable and makes it visible on the main
     * thread after a delay. The delay comes from the inter_bt online parameter, given in seconds.
     */
    public ImageView getGoogleBt(Context mContext, boolean xBt) {
        int delayTime = ObjectConverter.ObjectToIntDef(OnlineConfig.getOnlineConfigParams("inter_bt"), 0);
        // With xBt set, any configured delay of 3 seconds or less becomes exactly 3000 ms.
        // Otherwise seconds convert to milliseconds: 5 gives 5000, and without xBt a value of 0
        // gives no delay.
        if (delayTime <= 3 && xBt) {
            delayTime = 3000;
        } else {
            delayTime = delayTime * 1000;
        }
        // Caps the delay at 15 s, so a configured 20 becomes 15000 ms.
        if (delayTime > 15000) {
            delayTime = 15000;
        }
        final ImageView test = new ImageView(mContext);
        test.setVisibility(View.GONE);

        final ApplicationInfo appInfo = mContext.getApplicationInfo();
        // Looks up the drawable by name at run time, so the resource must exist in the app's own
        // package.
        int alphaID = mContext.getResources().getIdentifier("ic_ad_close", "drawable",
                appInfo.packageName);
        Drawable drocl = mContext.getResources()
                .getDrawable(alphaID);
        test.setImageDrawable(drocl);

        // The view is returned hidden. A main-looper Handler shows it later, because view changes
        // belong on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                test.setVisibility(View.VISIBLE);
            }
        }, delayTime);
        return test;
    }


    /**
     * 返回视频奖励状态并上报
     */
    public String getVideoRewardStatus() {
        // type stays null unless a reward (type 1) or a bare status (type 2) is returned; in every
        // other case the result is "0".
        String type = null;
        String videoName = AdsSpRecordUtil.getVideoAdReward();
        String videoStatus = AdsSpRecordUtil.getVideoRewardStatus();
        // A stored reward name of "0" counts as no reward, just like an empty one.
        if (!TextUtils.isEmpty(videoName) && !"0".equals(videoName)) {
            //有奖励
            type = "1";
        } else {
            if (!TextUtils.isEmpty(videoStatus)) {
                //仅记录了视频状态
                if (ObjectConverter.ObjectToIntDef(AdsCommonUtil.getOnlineParamsFormLaunch("disallow_bugly_reward"), 0) != 1) {
                    type = "2";
                    videoName = videoStatus;
                } else {
                    AdsSpRecordUtil.clearVideoRewardStatus();
                    videoName = "0";
                }
            } else {
                videoName = "0";
            }
        }
        // A plain "0" result reports nothing and leaves the close record untouched.
        if (type != null) {
            AdsSpRecordUtil.recordVideoAdClose();

            HashMap<String, Object> params = new HashMap<>(2);
            params.put("video_name", videoName);
            params.put("type", type);
            EventReporter.onNewEvent("ad_game_reward", params, new int[]{1});

            // The server event uses a fixed upType of 27, with error_code and adzId both set to
            // "1".
            HashMap<String, Object> rewardParams = new HashMap<>(2);
            rewardParams.put("upType", 27);
            rewardParams.put("error_code", String.valueOf(1));
            rewardParams.put("adzId", String.valueOf(1));
            AdEventReporter.getInstance().reportEventSever(rewardParams);
        }
        return videoName;
    }

    public ExecutorService getService() {
        return service;
    }

    /**
     * 保存视频状态
     */
    public void saveVideoRewardStatus() {
        // Saves the status only while the show tracker reports the user video timer as active;
        // otherwise the call does nothing.
        if (AdsShowTracker.getInstance().isUserVideoTimer()) {
            AdsSpRecordUtil.saveVideoRewardStatus();
        }
    }


    /**
     * Non-static inner holder for the two consent flags, kept in gdprReult.
     */
    public class GdprResult {
        private boolean isAllowPersonalAds;
        private boolean isLocationEea;

        public boolean isAllowPersonalAds() {
            return isAllowPersonalAds;
        }

        public boolean isLocationEea() {
            return isLocationEea;
        }

        public void setAllowPersonalAds(boolean allowPersonalAds) {
            isAllowPersonalAds = allowPersonalAds;
        }

        public void setLocationEea(boolean locationEea) {
            isLocationEea = locationEea;
        }
    }

    private GdprResult gdprReult;

    /**
     * Both consent getters fill the cache with both flags on first use, so whichever getter is
     * called first decides the values. Later calls ignore the context and return the cached flags
     * for the life of this instance.
     */
    public boolean isAllowPersonalAds(Context context) {
        if (gdprReult != null) {
            return gdprReult.isAllowPersonalAds();
        } else {
            boolean isLocationEea = ConsentHelper.locationInEeaOrUnknown();
            boolean isAllowPersonalAds = ConsentHelper.isAllowShowPersonalAds(context);
            gdprReult = new GdprResult();
            gdprReult.setLocationEea(isLocationEea);
            gdprReult.setAllowPersonalAds(isAllowPersonalAds);
            return gdprReult.isAllowPersonalAds();
        }

    }

    /**
     * Shares the cache and fill logic of isAllowPersonalAds.
     */
    public boolean isLocationEea(Context context) {
        if (gdprReult != null) {
            return gdprReult.isLocationEea();
        } else {
            boolean isLocationEea = ConsentHelper.locationInEeaOrUnknown();
            boolean isAllowPersonalAds = ConsentHelper.isAllowShowPersonalAds(context);
            gdprReult = new GdprResult();
            gdprReult.setLocationEea(isLocationEea);
            gdprReult.setAllowPersonalAds(isAllowPersonalAds);
            return gdprReult.isLocationEea();
        }
    }

    public void reportAdsRevenueToGame(String unitId, double revenue) {
        // Non-positive revenue is dropped and never reaches the game callback.
        if (revenue <= 0) {
            return;
        }
        GameCallbackBridge.adValueCallBack(unitId, revenue, AdEventReporter.getInstance().getGameParam());
    }

    public void startAsyncTask(Runnable runnable) {
        // Recreates the pool when the field is null, before the task is submitted.
        if (service == null) {
            service = ThreadPools.getCacheThreadPoolExecutor();
        }
        service.execute(runnable);
    }
}
