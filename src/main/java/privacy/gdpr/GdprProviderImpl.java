/*
 * Implements the GDPR provider by forwarding consent, location and form calls to the GdprUmpHelper
 * singleton, while the remaining queries return fixed answers. A weakly held context feeds the
 * helper calls and the one-time check in isUseUmp. That context is set by init or lazily taken
 * from the current application. isUseUmp caches an online switch together with whether the
 * manifest declares a Google Ads application id.
 */
package privacy.gdpr;

import app.UserAppHelper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.Logger2;
import app.util.ObjectConverter;

import com.common.common.OnlineConfig;
import com.common.route.privacy.GDPRProvider;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.route.privacy.UmpResultListener;

import gdpr.ump.GdprUmpHelper;

import java.lang.ref.WeakReference;

import util.AppMetaData;

public class GdprProviderImpl implements GDPRProvider {
  /**
   * -1 marks that isUseUmp has not yet read the online config; after that first read, both fields
   * stay fixed for the object's lifetime.
   */
  private int umpConfig = -1;
  private boolean umpEnabled = true;
  private WeakReference<Context> contextRef;

  private boolean hasGoogleAdsAppId(Context context) {
    // A null context counts as having the id; any exception while reading the meta-data leaves the
    // key empty and yields false.
    if (context == null) return true;
    String key = "";
    try {
      ApplicationInfo mAi = AppMetaData.getMetaDataInfo(context);
      if (mAi != null) {
        Bundle metaData = mAi.metaData;
        if (metaData != null) {
          key = metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
        }
      }
    } catch (Exception e) {
    }
    return !TextUtils.isEmpty(key);
  }

  private Context getAppContext() {
    // The application context is fetched only while no reference exists; once set, a cleared
    // reference returns null rather than being refilled.
    if (contextRef != null) {
      return contextRef.get();
    }
    contextRef = new WeakReference<>(UserAppHelper.curApp().getApplicationContext());
    return contextRef.get();
  }

  @Override
  public void init(Context context) {
    contextRef = new WeakReference<>(context);
    Logger2.LogD("GDPRProvider", "call init method");
  }

  @Override
  public boolean isAllowShowPersonalAds(Context context) {
    Logger2.LogD("GDPRProvider", "call isAllowShowPersonalAds method ");
    return GdprUmpHelper.getInstance().getUserConsent(context);
  }

  @Override
  public boolean isSatisfiedGDPREngagement() {
    Logger2.LogD("GDPRProvider", "call isSatisfiedGDPREngagement method ");
    // With both checks below fixed at true, this currently returns false.
    return !canCollectDataInEEA(getAppContext()) || !canUsePrivacyDataInEEA(getAppContext());
  }

  @Override
  public boolean isUseUmp() {
    if (umpConfig == -1) {
      // 1 is passed as the conversion default; for example a value of 0 disables UMP, while 1
      // enables it only when the manifest declares the Ads id.
      umpConfig =
          ObjectConverter.ObjectToIntDef(OnlineConfig.getOnlineConfigParams("use_ump_gdpr"), 1);
      umpEnabled = hasGoogleAdsAppId(getAppContext());
    }
    return umpConfig != 0 && umpEnabled;
  }

  @Override
  public boolean locationInEeaOrUnknown() {
    Logger2.LogD("GDPRProvider", "call locationInEeaOrUnknown method ");
    return GdprUmpHelper.getInstance().isLocationInEur(getAppContext());
  }

  @Override
  public void showGDPRInLauncher(final Context act, final NewGDPRDelegate gdpr) {
    Logger2.LogD("GDPRProvider", "call showGDPRInLauncher method ");
    // A null context completes the delegate at once with codes 0, 0 and a message instead of
    // reaching the helper.
    if (act == null) {
      if (gdpr != null) {
        gdpr.onComplete(0, 0, "Context 为空");
      }
      return;
    }
    GdprUmpHelper.getInstance().showGDPRInAppLauncher(act, gdpr);
  }

  @Override
  public boolean canCollectDataInEEA(Context mContext) {
    Logger2.LogD("GDPRProvider", "call canCollectDataInEEA method ");
    return true;
  }

  @Override
  public boolean canUsePrivacyDataInEEA(Context mContext) {
    Logger2.LogD("GDPRProvider", "call canUsePrivacyDataInEEA method ");
    return true;
  }

  @Override
  public int getGDPRStateCode(Context mContext) {
    Logger2.LogD("GDPRProvider", "call getGDPRStateCode method ");
    return -1;
  }

  @Override
  public boolean isAlreadyAgreedGDPR() {
    Logger2.LogD("GDPRProvider", "call isAlreadyAgreedGDPR method ");
    return false;
  }

  @Override
  public boolean isShowingGDPRDialog() {
    Logger2.LogD("GDPRProvider", "call isShowingGDPRDialog method ");
    return false;
  }

  @Override
  public void setUmpResultListener(UmpResultListener umpResultListener) {
    GdprUmpHelper.getInstance().setUmpResultListener(umpResultListener);
  }

  @Override
  public void showGDPRInApp(
      final Context act, int type, String policyLink, final NewGDPRDelegate gdpr) {
    GdprUmpHelper.getInstance().showPrivacyOptionsForm(act, type, policyLink, gdpr);
  }
}
