/*
 * Builds the map of request fields from device, install, channel, locale, privacy and debug data,
 * user-defined properties and uatt values, then caches it on the instance. Later calls return the
 * same map instance, setting cache_code and re-merging user properties, while the other fields
 * stay as first built until resetRequestBean clears the cache. Callers receive the cached map
 * itself, so any change they make to it persists into later requests.
 */
package app.onlineconfig;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.util.UnionIdUtils;

import com.common.common.AppType;
import com.common.common.OnlineConfig;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import app.UserAppHelper;

import app.analytics3.NDStatisticHelper;

import app.util.ChannelUtil;

import app.util.LauncherDayTracker;

import app.ellevel.UattConfigFacade;

import privacy.PrivacyPolicy;

public class RequestBeanBuilder {
   /**
    * Null until a build finishes without an exception, and again after resetRequestBean.
    */
   private Map<String, Object> requestBean;

   public Map<String, Object> createRequestBean(Context context, String cacheCode) {
      Map<String, Object> requestBean = this.requestBean;
      // On a cache hit, a null cacheCode keeps whatever cache_code was stored earlier. Fields such
      // as is_new and lang are not recomputed.
      if(requestBean != null) {
         if(cacheCode != null) {
            requestBean.put("cache_code", cacheCode);
         }

         requestBean.putAll(NDStatisticHelper.getUserDefinedProperties());
         return requestBean;
      }

      // If an exception occurs before the map is created, null is returned. If it occurs later,
      // the partly filled map is returned but not cached.
      try {
         String appKey = UserAppHelper.getUmengAppKey();
         String versionName = UserAppHelper.getVersionName(context);
         String appChannel = UserAppHelper.getAppChannelStatic();
         AppType sdkType = AppType.SDK;
         // For the SDK app type, aid uses the union app id instead of the app key, and proxy "1"
         // is added further down.
         if(sdkType.equals(UserAppHelper.getAppType())) {
            appKey = UnionIdUtils.getAppId(UserAppHelper.curApp());
         }

         // The install time is formatted in UTC+8 Shanghai time. For example, a first-install time
         // of 0 gives "1970-01-01 08:00:00".
         TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
         SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
         long firstInstallTime = UserAppHelper.getFirstInstallTime();
         format.setTimeZone(timeZone);
         String installTime = format.format(new Date(firstInstallTime));
         boolean isTest = OnlineConfig.getAppDebugStatic() != 0;

         requestBean = new HashMap<>();
         requestBean.put("_pkg", UserAppHelper.getAppPkgName(context));
         String manufacturer = Build.MANUFACTURER;
         requestBean.put("_manufacturer", manufacturer == null ? "UNKNOWN" : manufacturer);
         String brand = Build.BRAND;
         requestBean.put("_brand", brand == null ? "UNKNOWN" : brand);
         requestBean.put("zone", UserAppHelper.getOsTimeZone(context));
         requestBean.put("_ad_id", OnlineConfig.getAdzConfigAppId());
         String model = Build.MODEL;
         requestBean.put("_dev_model", model != null ? model : "UNKNOWN");
         requestBean.put("_inst_time", installTime);
         requestBean.put("_inst_ver", OnlineConfig.getInstallVersion(context));
         requestBean.put("_ori_chnl", UserAppHelper.getUmengChannel());
         requestBean.put("_os_version", Build.VERSION.SDK_INT);
         requestBean.put("_chnl_flag", ChannelUtil.instance().getCachedCHNL_FLAG());
         requestBean.put("_chnl2_flag", ChannelUtil.instance().getAppChannel2());
         requestBean.put("_chnl_country", ChannelUtil.instance().getCachedCHNL_COUNTRY());
         requestBean.put("_chnl_azb", ChannelUtil.instance().getCachedCHNL_AZB());
         requestBean.put("_chnl_ab", ChannelUtil.instance().getCachedCHNL_AB());
         requestBean.put("aid", appKey);
         // When user-info collection is not allowed, the field is sent as an empty string rather
         // than being omitted.
         requestBean.put("_dev_id", PrivacyPolicy.allowCollectUserInfo() ? UserAppHelper.getDeviceId(false) : "");
         requestBean.put("_chnl", appChannel);
         requestBean.put("lang", LocaleUtils.getInstance().getLocaleLanguageString(context));
         requestBean.put("_app_version", versionName);
         requestBean.put("is_new", this.isNewUser());
         requestBean.put("_region", DevicesUtils.getOsCountryCode(context));
         requestBean.put("client_callback", Boolean.TRUE);
         if(cacheCode != null) {
            requestBean.put("cache_code", cacheCode);
         }

         // is_test is only added when the debug flag is set; it is never sent as false.
         if(isTest) {
            requestBean.put("is_test", Boolean.TRUE);
         }

         if(sdkType.equals(UserAppHelper.getAppType())) {
            requestBean.put("proxy", "1");
         }

         if(!TextUtils.isEmpty(UnionIdUtils.getCompanyName())) {
            requestBean.put("_company_name", UnionIdUtils.getCompanyName());
         }

         requestBean.put("api_ver", 1.2D);
         // User properties are put after the base fields, so a property with the same name
         // overrides a base field. uatt values are merged after that and override both.
         Map userDefinedProperties = NDStatisticHelper.getUserDefinedProperties();
         if(userDefinedProperties == null) {
            OnlineConfigUtil.print("注意，用户设置的用户属性获取不到");
         } else {
            OnlineConfigUtil.print("用户设置的用户属性为 = " + userDefinedProperties.toString());
            for(String key : (Set<String>)userDefinedProperties.keySet()) {
               requestBean.put(key, userDefinedProperties.get(key));
            }
         }

         Map<String, Object> uattMap = OnlineConfigUtil.jsonToObjectMap(UattConfigFacade.getUatt());
         if(uattMap != null && !uattMap.isEmpty()) {
            requestBean.putAll(uattMap);
         } else {
            OnlineConfigUtil.print("注意，uatt属性获取不到");
         }
         this.requestBean = requestBean;
      } catch (Exception e) {
         e.printStackTrace();
      }

      return requestBean;
   }

   private boolean isNewUser() {
      // A launch-day count of 0 or 1 marks the user as new.
      return LauncherDayTracker.getInstance().getLauncherDays(UserAppHelper.curApp()) < 2L;
   }

   public void resetRequestBean() {
      this.requestBean = null;
   }
}
