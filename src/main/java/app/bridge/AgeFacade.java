/*
 * Forwards age-related calls to an AgeProvider looked up in the ProviderRegistry on every call.
 * When the registry yields no provider, each call falls back to a fixed result: getAgeValue
 * returns "0", setting the listener does nothing, and showAge reports ageFinish("0", false) at
 * once.
 */
package app.bridge;

import android.app.Activity;

import com.common.route.age.AgeOptionListener;
import com.common.route.age.AgeProvider;
import com.common.route.age.ShowAgeCallBack;

import registry.ProviderRegistry;

public class AgeFacade {
    public static String getAgeValue() {
        AgeProvider ageProvider = ProviderRegistry.getInstance().getSingleProvider(AgeProvider.class);
        if (ageProvider != null) {
            return ageProvider.getAgeValue();
        }
        return "0";
    }

    public static void setAgeOptionListener(AgeOptionListener ageOptionListener) {
        AgeProvider ageProvider = ProviderRegistry.getInstance().getSingleProvider(AgeProvider.class);
        if (ageProvider != null) {
            ageProvider.setAgeOptionListener(ageOptionListener);
        }
    }

    public static void showAge(Activity activity, String str, ShowAgeCallBack showAgeCallBack) {
        AgeProvider ageProvider = ProviderRegistry.getInstance().getSingleProvider(AgeProvider.class);
        if (ageProvider != null) {
            ageProvider.showAge(activity, str, showAgeCallBack);
        } else if (showAgeCallBack != null) {
            showAgeCallBack.ageFinish("0", false);
        }
    }
}
