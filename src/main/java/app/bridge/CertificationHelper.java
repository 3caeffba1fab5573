/*
 * Static wrappers around a CertificationProvider that is fetched from ProviderRegistry on every
 * call rather than cached, so a provider registered after startup is still picked up. When the
 * lookup returns null, each method does nothing, except startCheckForResult, which reports a fixed
 * result so its callback still fires. No state is kept between calls, and each method's arguments
 * are handed on unchanged.
 */
package app.bridge;

import android.content.Context;
import android.content.res.Configuration;

import com.common.route.certification.CertificationProvider;
import com.common.route.certification.CertificationResultCallback;

import registry.ProviderRegistry;

public class CertificationHelper {
    public static void onConfigurationChanged(Context context, Configuration newConfig){
        CertificationProvider provider = ProviderRegistry.getInstance().getSingleProvider(CertificationProvider.class);
        if(provider!=null){
            provider.onConfigurationChanged(context, newConfig);
        }
    }
    public static void startCheck(Context context){
        CertificationProvider provider = ProviderRegistry.getInstance().getSingleProvider(CertificationProvider.class);
        if(provider!=null){
            provider.startCheck(context);
        }
    }
    /**
     * With a provider, whether and when the callback runs is up to the provider. Without one,
     * onResult(true, true) is called at once on the caller's thread, and a null callback is
     * skipped.
     */
    public static void startCheckForResult(Context context, boolean SupportPay, final CertificationResultCallback certificationResultCallback){
        CertificationProvider provider = ProviderRegistry.getInstance().getSingleProvider(CertificationProvider.class);
        if(provider!=null){
            provider.startCheckForResult(context, SupportPay, certificationResultCallback);
        }else{
            if(certificationResultCallback!=null){
                certificationResultCallback.onResult(true,true);
            }
        }
    }
    /**
     * costTotal is forwarded as-is, with no range check at this level.
     */
    public static void setManualUnderageLimitInfo(boolean underage, boolean limited, int costTotal){
        CertificationProvider provider = ProviderRegistry.getInstance().getSingleProvider(CertificationProvider.class);
        if(provider!=null){
            provider.setManualUnderageLimitInfo(underage, limited, costTotal);
        }
    }
    public static void showLimitPayDialog(Context context){
        CertificationProvider provider = ProviderRegistry.getInstance().getSingleProvider(CertificationProvider.class);
        if(provider!=null){
            provider.showLimitPayDialog(context);
        }
    }
    /**
     * Like the others, this is a no-op when no provider is registered; there is no fallback
     * dialog.
     */
    public static void startCheckFromPayLimit(Context context) {
        CertificationProvider provider = ProviderRegistry.getInstance().getSingleProvider(CertificationProvider.class);
        if(provider!=null){
            provider.startCheckFromPayLimit(context);
        }
    }
}
