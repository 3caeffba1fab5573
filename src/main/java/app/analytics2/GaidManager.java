/*
 * Keeps the Google advertising id (GAID) in memory and in shared preferences. initGaid first loads
 * the stored value, then asks Play services for the current id.
 * notifyIdFetchedAndStoredIfNecessary updates the field and the preference only when the id
 * changed, and then flushes user info to NDStatisticHelper. getGAID hands out the cached value
 * only when the privacy policy allows collecting user info.
 */
package app.analytics2;

import app.UserAppHelper;
import app.analytics3.NDStatisticHelper;
import privacy.PrivacyPolicy;
import app.util.Logger2;

import android.text.TextUtils;

import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.gaid.GaidProvider;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class GaidManager implements GaidProvider {
    private String TAG = "GaidProviderImp";
    private String gaid;

    /**
     * Preference keys are "IDS_INFO_FETCHED_" plus the given key; an empty key returns null
     * without reading preferences.
     */
    public static String getStoredGaid(String key) {
        if(!TextUtils.isEmpty(key)) {
            String preferenceName = "IDS_INFO_FETCHED_" + key;
            return SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), preferenceName, null);
        }
        return null;
    }

    public void notifyIdFetchedAndStoredIfNecessary(String key, String id) {
        if (id != null) {
            if (!TextUtils.isEmpty(key)) {
                String preferenceName = "IDS_INFO_FETCHED_" + key;
                String storedValue = SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), preferenceName, null);
                // Writing and flushing happen only for a new or changed id, so repeated fetches of
                // the same id cost no preference write or user-info flush.
                if (TextUtils.isEmpty(storedValue) || !storedValue.equals(id)) {
                    Logger2.LogD("满足" + key + "存储条件");
                    gaid = id;
                    SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), preferenceName, id);
                    NDStatisticHelper.flushCurrentUserInfo();
                }
            }
        }
    }

    @Override
    public String getGAID() {
        // Returns null when collection is not allowed, even if an id is cached.
        if(PrivacyPolicy.isAllowCollectUserInfoNorLogError()) {
           return  gaid;
        }
        return null;
    }

    @Override
    public void initGaid() {
        // Loading the stored id first means getGAID has a value even if the Play services lookup
        // below fails.
        this.gaid = getStoredGaid("gaid");
        try {
            // AdvertisingIdClient.getAdvertisingIdInfo blocks, so this must not be called on the
            // main thread.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(UserAppHelper.curApp());
            notifyIdFetchedAndStoredIfNecessary("gaid", adInfo.getId());
        } catch (IOException | GooglePlayServicesNotAvailableException
                |          GooglePlayServicesRepairableException e) {
            e.printStackTrace();
            UserAppHelper.LogD(TAG, "获取GAID异常");
        }
    }
}
