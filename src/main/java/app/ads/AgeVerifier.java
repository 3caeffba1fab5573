/*
 * Decides whether and how the ads code may use the user's age. It reads online parameters that
 * gate returning the age and the max init config, and it requests the age dialog through AgeFacade
 * when the guard allows. It also classifies the stored age value using the string codes defined
 * here.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.bridge.AgeFacade;
import app.util.ObjectConverter;

import com.adv.core.AdsManager;
import com.common.common.OnlineConfig;
import com.common.route.age.ShowAgeCallBack;

public class AgeVerifier {
    private static final String AGE_SHOW_CONFIG = "age_control";
    public static final String CLOSE_POP = "3";
    public static final String NO_CHOICE = "4";
    public static final String AGE_BELOW_13 = "2";
    public static final String AGE_ABOVE_13 = "1";
    //控制是否允许返回年龄的在线参数 key
    private static final String ONLINE_PARAM_KEY = "child_directed_return";
    private static final String CANNOT_RETURN_AGE = "1";
    private static final String INIT_MAX_CONFIG = "init_max_config";
    private static final String SHOW_DIALOG_BY_AD = "1";

    /**
     * The age may be returned unless the launch-time parameter child_directed_return is exactly
     * "1"; a missing or different value allows it.
     */
    public static boolean canReturnAge() {
        String paramValue = AdsCommonUtil.getOnlineParamsFormLaunch(ONLINE_PARAM_KEY);
        return !CANNOT_RETURN_AGE.equals(paramValue);
    }

    public interface AgeCallback {
        void showFinish(Boolean isShow);
    }

    /**
     * Returns init_max_config as an int, falling back to 0, only when age_control is "1" or "2".
     * Any other age_control value yields 0.
     */
    public static int getMaxInitConfig() {
        String value = OnlineConfig.getOnlineConfigParams(AGE_SHOW_CONFIG);

        if (TextUtils.equals(value, AGE_BELOW_13) || TextUtils.equals(value, AGE_ABOVE_13)) {
            return ObjectConverter.ObjectToIntDef(OnlineConfig.getOnlineConfigParams(INIT_MAX_CONFIG), 0);
        }

        return 0;
    }


    /**
     * Set on the first dialog request and never cleared in this class, so later calls fall through
     * to the else branch.
     */
    private static volatile boolean sIsShow;

    public static void showAgeDialog(Context activity, final AgeCallback callBack) {
        // Skips the dialog in ads test mode or when the context is not an Activity. In every
        // skipped case the callback still receives false immediately.
        if (!AdsTestUtils.getInstance().isOpenAdsTest && activity instanceof Activity && !sIsShow) {
            sIsShow = true;
            AgeFacade.showAge((Activity) activity, SHOW_DIALOG_BY_AD, new ShowAgeCallBack() {
                @Override
                public void ageFinish(String age, Boolean isShow) {
                    // Privacy states are refreshed only when the dialog was actually shown.
                    if (isShow) {
                        AdsManager.getInstance().updatePrivacyStates();
                    }
                    callBack.showFinish(isShow);
                }
            });
        } else {
            callBack.showFinish(false);
        }
    }

    public static String getAgeValue() {
        return AgeFacade.getAgeValue();
    }


    /**
     * True only when the stored age code is "2", meaning below 13.
     */
    public static boolean isAgeRestrictedUser() {
        return AGE_BELOW_13.equals(getAgeValue());
    }
}
