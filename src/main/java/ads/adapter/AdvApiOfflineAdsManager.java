/*
 * Loads the offline API ad configuration on a single background thread and reports success or
 * failure through the base manager's init callbacks. initPlatforSDK compares the version name
 * stored in shared preferences with the current one. On the first run of a version it waits 10
 * seconds, loads the config zip and records the version. Otherwise it reads the config file at
 * once if the zip is present. The parsed ConfigRootBean sits in a volatile field that getConfig
 * returns, and hasInitAds lets canRequestAds allow requests until the init task has run.
 */
package ads.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.utils.SharedPreferencesUtil;
import com.self.api.config.bean.ConfigRootBean;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.ads.GsonUtils;
import app.util.VersionProvider;
import app.analytics3.BuglyUtils;
import com.ads.adapters.BaseInitManager;
import config.ApiConfig;
import app.thread.ThreadPools;
import params.ParamsInitializer;

public class AdvApiOfflineAdsManager extends BaseInitManager {

    /**
     * Written by the executor thread and read by callers, so it is volatile; it stays null until
     * the init task runs, and also when the file is missing or fails to parse.
     */
    private volatile ConfigRootBean mApiConfig = null;
    /**
     * Set to true once the init task finishes, whether init succeeded or failed.
     */
    private volatile boolean hasInitAds=false;
    private static volatile AdvApiOfflineAdsManager instance;
    private final String AdsCfgFileName ="AdsCfg.json";
    private final String API_OFFLINE_ADS_INIT_MESSAGE="api_offline_ads_init_message";
    /**
     * A single-thread scheduler, so init work runs off the caller's thread and one task at a time.
     */
    private final ScheduledExecutorService scheduledExecutorService= ThreadPools.newSingleExecutor("ad-apiads-manager");
    private AdvApiOfflineAdsManager(){
        TAG="AdvApiOfflineAdsManager ";
    }


    /**
     * Double-checked locking; the volatile field makes other threads see a fully constructed
     * instance.
     */
    public static AdvApiOfflineAdsManager getInstance() {
        if (instance == null) {
            synchronized (AdvApiOfflineAdsManager.class) {
                if (instance == null) {
                    instance = new AdvApiOfflineAdsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Any parse or read exception is reported and turned into null, so callers only have to check
     * for null.
     */
    private ConfigRootBean readApiConfig(Context context, String fileName){
        ConfigRootBean configRootBean;
        try {
             configRootBean = GsonUtils.fromJson(ApiConfig.readApiConfigFile(context, fileName),ConfigRootBean.class);
        }catch (Exception e){
            BuglyUtils.postCatchedException(new Throwable("TEST ERROR readApiConfig "+e.toString()));
            log("readApiConfig e : "+e.getMessage());
            configRootBean=null;
        }
        return configRootBean;
    }


    @Override
    public void initPlatforSDK(final Context ctx) {
        super.initPlatforSDK(ctx);
        String initVersionMessage= SharedPreferencesUtil.getInstance().getString(API_OFFLINE_ADS_INIT_MESSAGE,"");
        String versionName=VersionProvider.getInstance().getVersionNameOrg(ctx);
        // Example: stored "1.2.0" and current "1.2.0" give true, so the task runs with no delay;
        // an empty stored value or "1.1.0" gives false and a 10-second delay.
        final boolean currentVersionHasInit=(!TextUtils.isEmpty(initVersionMessage)&&TextUtils.equals(initVersionMessage,versionName));
        scheduledExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                if(ctx==null){
                    OnInitFaile("ctx null ");
                    return;
                }
                ParamsInitializer.getInstance().initParams(ctx);
                //Not initialized under the current version, load the config zip
                if(!currentVersionHasInit){
                    if(ApiConfig.loadOfflineAdsApiConfigZip(ctx)){
                        mApiConfig=readApiConfig(ctx,AdsCfgFileName);
                    }
                    // The version is recorded even when the zip fails to load, so later launches
                    // of the same version take the else branch.
                    SharedPreferencesUtil.getInstance().setString(API_OFFLINE_ADS_INIT_MESSAGE,versionName);
                }else{
                    //If the current version has been initialized but the file exists, use the file.
                    if(ApiConfig.isContainOfflineAdsApiConfigZip(ctx)){
                        mApiConfig=readApiConfig(ctx,AdsCfgFileName);
                    }
                }
                if(mApiConfig!=null){
                    OnInitSuccess("");
                }else {
                    OnInitFaile(" mApiConfig null ");
                }
                hasInitAds=true;
                log(" init Api Ads initVersionMessage " + initVersionMessage + " mApiConfig "
                        + mApiConfig
                        + " initVersionMessage " + initVersionMessage + " versionName " + versionName
                        + " currentVersionHasInit " + currentVersionHasInit);
            }


        }, currentVersionHasInit?0:10, TimeUnit.SECONDS);

    }


    /**
     * Returns true before the init task has run, so requests are not blocked; afterwards it
     * returns only what isInit() reports.
     */
    public boolean canRequestAds(){
        return !hasInitAds||isInit();
    }



    public ConfigRootBean getConfig() {
        return mApiConfig;
    }





}
