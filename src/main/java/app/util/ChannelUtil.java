/*
 * Resolves the app's distribution channel from manifest meta-data, picking one sub-channel when
 * the value lists several separated by "|" (optionally weighted by ":weight" suffixes), and
 * persists the chosen name, its index and an AB flag in SharedPreferences so later launches reuse
 * them. A singleton from instance() needs init(Context) before the preference-backed getters run,
 * and init also lets marker files force a channel or region while logging is on. Region resolution
 * maps the OS country code through a "code:region" list from ads config. Several getters memoize
 * in instance fields and in preferences, and the market predicates compare the resolved channel
 * against constants and configured lists.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.common.common.AppType;
import com.common.common.Channel;
import com.common.common.OnlineConfig;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.SharedPreferencesUtil;

import app.AdsConfig;
import app.UserAppHelper;
import crypto.StringDecryptor;
import util.AppMetaData;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ChannelUtil {

    private static final String keyAlpha = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String keyBeta = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String keyGamma = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String keyDelta = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Key names for meta-data and preference lookups; the non-final ones are reassigned by the
     * constructor for SDK-type apps, so lookups must go through instance() first.
     */
    private static String groupMetaKey = "CHANNEL_GROUP";
    private static String umengChannelKey = "UMENG_CHANNEL";
    private static String channel2MetaKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static String channelIdKey = "UMENG_CHANNEL_ID";
    private static String channelAdIdKey = "UMENG_CHANNEL_AD_ID";

    private final static Pattern pattern = Pattern.compile("");

    /**
     * Set only by init(); until then every getter that passes it to SharedPreferencesUtil,
     * OnlineConfig or DevicesUtils runs with null.
     */
    private Context context;

    /**
     * 测试模式下通过测试文件匹配到的渠道
     */
    private String appChannel;

    /**
     * 测试模式下通过测试文件匹配到的渠道序号
     */
    private int appChannelIdCache = -1;

    /**
     * Null means the stored channel has not been read yet; after the first getAppChannel call it
     * is non-null (possibly ""), so a failed resolution is not retried in this process.
     */
    private String appChannelCache;

    /**
     * Umeng  渠道
     */
    @Nullable
    private String metaDataChannelCache = "";

    /**
     * 渠道2
     */
    private String metaDataChannel2Cache = "";

    /**
     * 地区渠道
     */
    private String publishLocalCache = "";

    /**
     *  友盟渠道
     */
    private String umengChannelCache  = "";

    /**
     * 测试模式下通过测试文件匹配到的地区
     */
    private String channelLocal;

    /**
     * volatile so the double-checked locking in instance() never publishes a partly constructed
     * object.
     */
    private static volatile ChannelUtil sInstance;

    /**
     * Null means the group meta-data has not been read yet; getChannelGroup turns failures into
     * "".
     */
    private String channelGroup;

    /**
     * For SDK-type apps, replaces the four key names used for meta-data and preference lookups
     * before any getter reads them.
     */
    private ChannelUtil() {
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            umengChannelKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            channel2MetaKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            channelIdKey =  StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            channelAdIdKey =  StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Lazily filled by the getCachedCHNL_* methods; null means not loaded from preferences yet.
     */
    private String cachedFlag;
    private String cachedCountry;
    private String cachedGroup;
    private String cachedChnlAz;
    private String cachedChnlAb;

    /**
     * One entry of a weighted channel list: its position, its raw weight and the [rateBegin,
     * rateEnd] slice of the unit interval that getAppChannel derives from the running weight sum.
     */
    static class ChannelRate {
        public ChannelRate(int id, int rateNum, String chanel) {
            this.id = id;
            this.rateNum = rateNum;
            this.channel = chanel;
        }

        /**
         * Leaves channel null; getAppChannel uses only the three-argument form.
         */
        public ChannelRate(int id, int rateNum) {
            this.id = id;
            this.rateNum = rateNum;
        }

        private int id;
        private double rateBegin;
        private double rateEnd;
        private int rateNum;
        private String channel;

        public String getChannel() {
            return channel;
        }

        public int getId() {
            return id;
        }

        public double getRateBegin() {
            return rateBegin;
        }

        public double getRateEnd() {
            return rateEnd;
        }

        public int getRateNum() {
            return rateNum;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRateBegin(double rateBegin) {
            this.rateBegin = rateBegin;
        }

        public void setRateEnd(double rateEnd) {
            this.rateEnd = rateEnd;
        }

        public void setRateNum(int rateNum) {
            this.rateNum = rateNum;
        }
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static ChannelUtil instance() {
        if (sInstance == null) {
            synchronized (ChannelUtil.class) {
                if (sInstance == null) {
                    sInstance = new ChannelUtil();
                }
            }
        }
        return sInstance;
    }

    //缓存id
    private void cacheChannelIds(){
        // Computes both cached ids: chnl_ab is the stored sub-channel index; chnl_azb keeps it
        // when it is a real index (neither 0 nor -1), else becomes 9 when the AB flag is 1, else
        // 0. Example: index 2 gives 2; index 0 with flag 1 gives 9; index -1 with flag 0 gives 0.
        // A flag of -1 means nothing is stored yet (or not an install version), so getAppChannel
        // runs first to choose and save a channel, and both ids are reread.
        int chnl_ab = instance().getAppChannelId();
        int chnl_az = instance().getAdChannelId();
        if (chnl_az == -1) {
            instance().getAppChannel();
            chnl_ab = instance().getAppChannelId();
            chnl_az = instance().getAdChannelId();
        }
        int chnl_azb = chnl_ab;
        if (chnl_ab != 0 && chnl_ab != -1) {
            // 以安装的渠道产生的渠道号为准
        } else if (chnl_az == 1) {
            chnl_azb = 9;
        } else {
            chnl_azb = 0;
        }

        // The strings are set before persisting, so getCachedCHNL_AB and getCachedCHNL_AZB return
        // them for the rest of the process.
        cachedChnlAz = "" + chnl_azb;
        cachedChnlAb = "" + chnl_ab;
        SharedPreferencesUtil.getInstance().setInt(UserAppHelper.curApp(), "",
                chnl_azb);
        SharedPreferencesUtil.getInstance().setInt(UserAppHelper.curApp(), "",
                chnl_ab);
    }

    /**
     * Returns the AB flag written by saveChannelToSP (0, 1 or -1), or -1 when OnlineConfig reports
     * no install version or nothing is stored. If the int read throws, it rereads the value as a
     * string and converts it, still defaulting to -1.
     */
    public int getAdChannelId(){
        if(!OnlineConfig.isInstallVersion(context)){
            return -1;
        }

        int adChannelId=-1;
        try {
            adChannelId= SharedPreferencesUtil.getInstance().getInt(context,channelAdIdKey,-1);
        }catch (Exception e){
            Logger2.LogE("获取渠道ID出错:"+e.getMessage());
            try {
                adChannelId=ObjectConverter.ObjectToIntDef(SharedPreferencesUtil.getInstance().getString(context,channelAdIdKey,"-1"),-1);
            }catch (Exception e2){
                Logger2.LogE("获取渠道ID出错2:"+e2.getMessage());
            }
        }
        return adChannelId;
    }

    /**
     * Lookup order: channel forced by a test marker file, in-memory cache, persisted channel, then
     * first-time resolution from meta-data, whose result is saved through saveChannelToSP.
     */
    public String getAppChannel() {

        String channel = "";
        //只获取一次
        if (!TextUtils.isEmpty(appChannel)) {
            return appChannel;
        }

        if (appChannelCache != null) {
            return appChannelCache;
        }

        // An empty stored value falls through to resolution; appChannelCache stays "" until
        // saveChannelToSP overwrites it.
        appChannelCache = SharedPreferencesUtil.getInstance().getString(context, umengChannelKey, "");
        if (!TextUtils.isEmpty(appChannelCache)) {
            return appChannelCache;
        }

        try {
            //获取渠道
            channel = getMetaDataChannel();
            if (TextUtils.isEmpty(channel)) {
                Logger2.LogE("COM-ChannelUtil", "");
                appChannelCache = "";
                return "";
            } else if (channel.contains("|") && !channel.contains(":")) {
                Logger2.LogD("COM-ChannelUtil", "多渠道。没有比例" + channel);
                String[] fullChannels = channel.split("\\|");
                int index = ScreenUtils.getRandom(0, fullChannels.length - 1);
                channel = fullChannels[index];

                // Only the first sub-channel takes part in the AB split: a coin flip keeps its
                // name (flag 0) or passes it through adjustAbTestChannel (flag 1); any other index
                // is saved with flag -1.
                if (index == 0) {
                    int isAbTest = ScreenUtils.getRandom(0, 1);
                    if (isAbTest == 0) {
                        return saveChannelToSP(channel, index, isAbTest);
                    } else {
                        return saveChannelToSP(adjustAbTestChannel(channel), index, isAbTest);
                    }
                } else {
                    return saveChannelToSP(channel, index, -1);
                }
            } else if (channel.contains("|") && channel.contains(":")) {
                // Weighted list: each entry must be "name:weight"; an entry lacking ":" or with a
                // non-integer weight throws and is handled by the outer catch.
                Logger2.LogD("COM-ChannelUtil", "多渠道。有比例：" + channel);
                List<ChannelRate> rates = new ArrayList<>();
                String[] fullChannels = channel.split("\\|");
                int totalRate = 0;
                int curChannelIdx = 0;
                for (String fullChannel : fullChannels) {
                    String channelName = fullChannel.split(":")[0];
                    int rateValue = Integer.parseInt(fullChannel.split(":")[1]);
                    totalRate += rateValue;
                    rates.add(new ChannelRate(curChannelIdx, rateValue, channelName));
                    curChannelIdx++;
                }
                // All-zero weights would make every interval a division by zero, so the
                // configuration is rejected; the catch below shows the message and the method
                // returns "".
                if (totalRate == 0) {
                    throw new IllegalArgumentException("当前渠道配置有误，请检查渠道比例配置是否都为0");
                }
                // Worked example for "a:1|b:3": total 4, a covers [0, 0.25], b covers [0.25, 1.0];
                // random 0.6 falls in b, index 1, saved with flag -1. Both bounds are inclusive,
                // so a value on a boundary goes to the earlier entry.
                double random1 = Math.random();
                Logger2.LogD("COM-ChannelUtil", "渠道随机数：" + random1);
                int curRate = 0;
                for (int i = 0; i < rates.size(); i++) {
                    ChannelRate rate = rates.get(i);
                    rate.setRateBegin(curRate / (1.0 * totalRate));
                    curRate += rate.getRateNum();
                    rate.setRateEnd(curRate / (1.0 * totalRate));
                    // Skips leading zero-weight entries, whose interval [0, 0] could otherwise
                    // match a random value of exactly 0. If no interval matches, control leaves
                    // the loop and reaches the empty return at the end.
                    if (curRate > 0) {
                        if (random1 >= rate.getRateBegin() && random1 <= rate.getRateEnd()) {
                            Logger2.LogD("COM-ChannelUtil", "渠道随机数匹配到的区间：" + rate.getRateBegin() + "" + rate.getRateEnd());
                            int idx = rate.getId();
                            Logger2.LogD("COM-ChannelUtil", "" + idx);
                            String chnl = rate.getChannel();
                            Logger2.LogD("COM-ChannelUtil", "渠道随机数匹配到的渠道：" + chnl);

                            if (idx == 0) {
                                int isAbTest = ScreenUtils.getRandom(0, 1);
                                if (isAbTest == 0) {
                                    return saveChannelToSP(chnl, idx, isAbTest);
                                } else {
                                    return saveChannelToSP(adjustAbTestChannel(chnl), idx, isAbTest);
                                }
                            } else {
                                return saveChannelToSP(chnl, idx, -1);
                            }
                        }
                    }
                }
            } else {
                // Single channel: saved with index -1 and an AB flag from a coin flip, adjusted
                // when the flag is 1.
                Logger2.LogD("COM-ChannelUtil", "只有单一渠道：" + channel);
                int isAbTest = ScreenUtils.getRandom(0, 1);
                if (isAbTest == 0) {
                    return saveChannelToSP(channel, -1, isAbTest);
                } else {
                    return saveChannelToSP(adjustAbTestChannel(channel), -1, isAbTest);
                }

            }
        } catch (Exception exception) {
            // Any parse or meta-data failure is logged and shown as a toast, then "" is cached so
            // this process does not try again.
            Logger2.LogD("COM-ChannelUtil", "渠道读取异常：" + exception.getMessage());
            ToastUtils.getInstances().showToastInThread(context, "渠道读取异常:"+exception.getMessage(), true);
        }
        appChannelCache = "";
        return appChannelCache;
    }


    /**
     * Returns the index forced by a test marker file when there is one, else the saved index using
     * the same int-then-string fallback as getAdChannelId. The stored value is not copied into
     * appChannelIdCache, so each call rereads preferences.
     */
    public int getAppChannelId() {
        //获取SP
        int channelId = -1;
        if(appChannelIdCache!=-1){
            return appChannelIdCache;
        }


        try {
            channelId = SharedPreferencesUtil.getInstance().getInt(context, channelIdKey, -1);
        } catch (Exception e) {
            Logger2.LogE("获取渠道ID出错:" + e.getMessage());
            try {
                channelId = ObjectConverter.ObjectToIntDef(SharedPreferencesUtil.getInstance().getString(context, channelIdKey, "-1"), -1);
            } catch (Exception e2) {
                Logger2.LogE("获取渠道ID出错2:" + e2.getMessage());
            }
        }
        return channelId;

    }

    /**
     * The persisted value wins; otherwise the second meta-data channel is read and saved only when
     * non-empty, so an empty result is looked up again on every call.
     */
    public String getAppChannel2() {
        //获取SP
        String result = SharedPreferencesUtil.getInstance().getString(context, channel2MetaKey, "");
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        try {
            //获取渠道
            String channel = getMetaDataChannel2();

            Logger2.LogD("COM-ChannelUtil", "getAppChannel2---channel2:" + channel);
            if (!TextUtils.isEmpty(channel)) {
                //保存渠道
                SharedPreferencesUtil.getInstance().setString(context, channel2MetaKey, channel);
                return channel;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger2.LogD("COM-ChannelUtil", StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return "";
    }

    /**
     * -9999 marks an id that was never stored; in that case cacheChannelIds computes and stores
     * both ids and fills this field.
     */
    public String getCachedCHNL_AB() {
        if (cachedChnlAb == null) {
            int _id = SharedPreferencesUtil.getInstance().getInt(UserAppHelper.curApp(), "", -9999);
            if (-9999 == _id) {
                cacheChannelIds();
            } else {
                cachedChnlAb = "" + _id;
            }
        }
        return cachedChnlAb;
    }

    /**
     * Same lazy path as getCachedCHNL_AB, but yields the derived value in which index 0 or -1
     * becomes 9 or 0.
     */
    public String getCachedCHNL_AZB() {
        if (cachedChnlAz == null) {
            int _id = SharedPreferencesUtil.getInstance().getInt(UserAppHelper.curApp(), "", -9999);
            if (-9999 == _id) {
                cacheChannelIds();
            } else {
                cachedChnlAz = "" + _id;
            }
        }
        return cachedChnlAz;
    }

    public String getCachedCHNL_FLAG() {
        // A null read means the flag was never stored; the computed flag is then persisted even
        // when empty, so later calls do not recompute it.
        if (cachedFlag == null) {
            String _id = SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), "", null);
            if (_id == null) {
                _id = instance().getChannelFlag();
                SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), "", _id);
            }
            cachedFlag = _id;
        }
        return cachedFlag;
    }

    public String getCachedCHNL_COUNTRY() {
        // Same store-once pattern as the flag: the region from getChannelLocal is persisted on the
        // first miss and reused afterwards.
        if (cachedCountry == null) {
            String _id = SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), "", null);
            if (_id == null) {
                _id = instance().getChannelLocal();
                SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), "", _id);
            }
            cachedCountry = _id;
        }
        return cachedCountry;
    }

    public String getCachedCHNL_GROUP() {
        // Same store-once pattern, persisting the group meta-data value.
        if (cachedGroup == null) {
            String _id = SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), "", null);
            if (_id == null) {
                _id = instance().getChannelGroup();
                SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), "", _id);
            }
            cachedGroup = _id;
        }
        return cachedGroup;
    }

    /**
     * 取第一条渠道的渠道名(去掉":"后的比例)
     * @return
     */
    public String getChannelFlag() {
        // Example: "a:3|b:1" gives "a", "x|y" gives "x". Unlike getUmengChannel it adds no region
        // suffix and caches nothing.
        String channelFlag="";
        try {
            String channel = instance().getMetaDataChannel();
            if (null != channel && !channel.isEmpty() ) {
                String[] fullChannels = channel.split("\\|");
                channelFlag=fullChannels[0];//默认取第一条渠道设为主渠道
                if (channelFlag.contains(":")) {
                    channelFlag = channelFlag.substring(0, channelFlag.indexOf(":"));
                }
                Logger2.LogD(""+channelFlag);
            }else {
                Logger2.LogD("渠道标识为空");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return channelFlag;
    }

    public String getChannelGroup() {
        // Reads the group key once; a failed read or missing key leaves "", which is kept, so it
        // is not retried.
        if (channelGroup == null) {
            try {
                channelGroup = ObjectConverter.ObjectToString(AppMetaData.getMetaDataInfo(UserAppHelper.curApp()).metaData.get(groupMetaKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (channelGroup == null) {
                channelGroup = "";
            }
        }
        return channelGroup;
    }

    public String getMetaDataChannel() {
        // Only non-empty values are memoized; an empty or missing meta-data value is read again on
        // each call.
        if (TextUtils.isEmpty(metaDataChannelCache)) {
            try {
                metaDataChannelCache = ObjectConverter.ObjectToString(AppMetaData.getMetaDataInfo(UserAppHelper.curApp()).metaData.get(umengChannelKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return metaDataChannelCache;
    }

    public String getMetaDataChannel2() {
        // Same memoize-only-non-empty rule as getMetaDataChannel, for the second channel key.
        if (TextUtils.isEmpty(metaDataChannel2Cache)) {
            try {
                metaDataChannel2Cache = ObjectConverter.ObjectToString(AppMetaData.getMetaDataInfo(UserAppHelper.curApp()).metaData.get(channel2MetaKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return metaDataChannel2Cache;
    }

    public String getMetaDataPublishLocal() {
        // Reads the PUBLISH_LOCAL meta-data used by checkTestChannelFiles, memoizing only
        // non-empty values.
        if (TextUtils.isEmpty(publishLocalCache)) {
            try {
                publishLocalCache = ObjectConverter.ObjectToString(AppMetaData.getMetaDataInfo(UserAppHelper.curApp()).metaData.get("PUBLISH_LOCAL"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return publishLocalCache;
    }

    public void init(Context context) {
        // Must run before the preference-backed getters; checkTestChannelFiles runs here, so
        // forced channels and regions are picked up only when logging is on at init time.
        this.context = context;

        checkTestChannelFiles(context);

    }

    public String getUmengChannel() {
        // Always takes the first listed sub-channel, not the one getAppChannel picked at random.
        // Example: "abc:2|def:1" with channelEndWithLocal true and region "us" gives "abc-us".
        // Only a non-empty result is cached.
        String tempVaule = "";
        if (!TextUtils.isEmpty(umengChannelCache)) {
            return umengChannelCache;
        }
        try {
            String channel = getMetaDataChannel();
            if (null != channel && !channel.isEmpty() ) {
                String[] fullChannels = channel.split("\\|");
                tempVaule = fullChannels[0];//默认取第一条渠道设为主渠道
                if (tempVaule.contains(":")) {
                    tempVaule = tempVaule.substring(0, tempVaule.indexOf(":"));
                }
                boolean isLocal = AdsConfig.getAdsContantValueBool("channelEndWithLocal", false);
                if (tempVaule.contains("google") || isLocal) {
                    tempVaule += "-" + getChannelLocal();
                }
                umengChannelCache = tempVaule;
            }else {
                Logger2.LogD("COM-ChannelUtil", "友盟渠道为空");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return umengChannelCache;
    }

    public String getChannelLocal() {
        // Order: region forced by a test marker file, then the stored "APPLocal" value, then
        // derivation from the OS country code.
        if (!TextUtils.isEmpty(channelLocal)) {
            return channelLocal;
        }

        String _local = SharedPreferencesUtil.getInstance().getString(context, "APPLocal", "");
        if(!TextUtils.isEmpty(_local)){
            Logger2.LogD("COM-ChannelUtil", "" + _local);
            return _local;
        }else{

            String tempKey = "";
            String currCountryCode = DevicesUtils.getOsCountryCode(context);
            String curLang = LocaleUtils.getInstance().getLocaleLanguageString(context);
            String curTz = DevicesUtils.getOsTimeZone(context);

            tempKey = AdsConfig.getAdsContantValueString("PublishLocal", "");

            // The config must be comma-separated "code:region" pairs; a value without ":" is
            // discarded, giving an empty region.
            if (null == tempKey || (tempKey.length() == 0) || !tempKey.contains(":")) {
                tempKey = "";
            }

            Logger2.LogD("COM-ChannelUtil", "" + curLang + "" + curTz + "" + currCountryCode + "" + tempKey);


            // Example: "CN:cn,US:us" with country code "US" gives "us". A later matching pair
            // overwrites an earlier one, endsWith lets a code match the tail of the country code,
            // and no match yields "", which is stored but read back as absent, so derivation
            // repeats on the next call.
            String[] values = tempKey.split(",");
            if (null != values && values.length > 0) {
                _local="";
                for (String parts : values) {
                    String[]itemArr= parts.split(":");
                    if(itemArr.length==2 && currCountryCode.endsWith(itemArr[0])){
                        _local =itemArr[1];
                    }
                }
            }
            Logger2.LogD("COM-ChannelUtil", "首次获取地区:" + _local);
            SharedPreferencesUtil.getInstance().setString(context, "APPLocal", _local);
            return _local;
        }
    }

    /**
     * 获取SD卡目录
     */
    public String getSDCardParamPath(Context context) {
        // Uses the app-specific external Downloads directory when external storage is mounted or
        // not removable and that directory exists; otherwise falls back to the internal files
        // directory.
        String fileDir = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment
                .isExternalStorageRemovable()) {

            if (context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) != null) {
                fileDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        .getAbsolutePath();
            }
        }

        if (TextUtils.isEmpty(fileDir)) {
            fileDir = context.getFilesDir().getAbsolutePath();
        }
        return fileDir;
    }




    // getUmengChannel() without the "-<local>" suffix it appends for google channels or with channelEndWithLocal
    public String getUmengChannelWithoutLocal() {
        // The suffix is rebuilt from the current region, so a channel cached under a different
        // region is returned unchanged. Example: "abc-us" with region "us" gives "abc".
        String channel = getUmengChannel();
        String suffix = "-" + getChannelLocal();
        return channel != null && channel.endsWith(suffix) ? channel.substring(0, channel.length() - suffix.length()) : channel;
    }

    /**
     * 是否是细分渠道的模式
     */
    public boolean isSpliteChannelMode() {
        // True when the meta-data lists more than one sub-channel.
        String channelString = getMetaDataChannel();
        if (channelString != null) {
            return channelString.contains("|");
        }
        return false;
    }

    /**
     * 是否是国外渠道
     */
    public boolean isForeignChannel() {
        // Compares the channel after the region suffix is removed, so a suffixed name still equals
        // one of the three Channel constants.
        String channel = getUmengChannelWithoutLocal();
        if (Channel.GOOGLE.equals(channel)
                || Channel.SAMSUNG.equals(channel)
                || Channel.AMAZON.equals(channel)
        ) {
            return true;
        }
        return false;
    }

    /**
     * 是否是三星
     */
    public boolean isSamsungMarket() {
        String channel = getUmengChannelWithoutLocal();
        if (Channel.SAMSUNG.equals(channel)) {
            return true;
        }
        return false;
    }

    /**
     * 是否是非免费市场
     */
    public boolean isNotFreeMarket() {
        // Uses the suffixed channel with contains, so any configured entry appearing inside the
        // name matches; otherwise falls back to the two exact-match market predicates below.
        String channel = getUmengChannel();
        for (String unFreeMarket : AppConfig.notFreeMarketChannels) {
            if (channel.contains(unFreeMarket)) {
                return true;
            }
        }

        if (isHuaWeiMarket() || isSamsungMarket()) {
            return true;
        }

        return false;
    }

    /**
     * 是否是华为市场
     */
    public boolean isHuaWeiMarket() {
        // Exact match against the configured list after removing the region suffix, unlike the
        // substring match in isNotFreeMarket.
        String channel = getUmengChannelWithoutLocal();
        for (String unFreeMarket : AppConfig.huaWeiMarketChannels) {
            if (channel.equals(unFreeMarket)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是咪咕快游市场
     */
    public boolean isMiGuKyMarket() {
        // Exact match against a single Channel constant, after removing the region suffix.
        String channel = getUmengChannelWithoutLocal();
        if (Channel.MIGUKY.equals(channel)) {
            return true;
        }
        return false;
    }

    /**
     * 是否是华为海外市场
     */
    public boolean isHuaWeiForeign() {
        // Same exact-match rule as the method above, against a different Channel constant.
        String channel = getUmengChannelWithoutLocal();
        if (Channel.HUAWEI_FOREIGN.equals(channel)) {
            return true;
        }
        return false;
    }

    // AB测试时把渠道末位的1换成9,否则在末尾追加9
    private String adjustAbTestChannel(String chnl){
        // Applies only when OnlineConfig reports an ads AB test. Example: "abc1" becomes "abc9",
        // "abc" becomes "abc9"; otherwise the name is unchanged even though flag 1 is still saved.
        if (OnlineConfig.isAdsABTest()) {
            if (chnl.endsWith("1")) {
                String chnl_ = chnl.substring(0, chnl.length() - 1);
                chnl = chnl_ + "9";
            } else {
                chnl = chnl + "9";
            }
        }
        return chnl;
    }
    /**
     * 保存渠道和渠道ID
     * @param channelName
     * @param channelId
     * @param isAbTest
     *
     */
    public String saveChannelToSP(String channelName, int channelId, int isAbTest) {
        // Appends the region suffix by the same rule as getUmengChannel, so the persisted name
        // carries it. Example: ("abc", 0, 1) with channelEndWithLocal true and region "us" stores
        // "abc-us", index 0, flag 1. Needs context to be set by init.
        boolean isLocal = AdsConfig.getAdsContantValueBool("channelEndWithLocal", false);
        if (channelName.contains("google") || isLocal) {
            channelName += "-" + getChannelLocal();
        }
        SharedPreferencesUtil.getInstance().setString(context, umengChannelKey, channelName);
        SharedPreferencesUtil.getInstance().setInt(context, channelIdKey, channelId);
        SharedPreferencesUtil.getInstance().setInt(context, channelAdIdKey, isAbTest);
        Logger2.LogD("COM-ChannelUtil", "渠道,channel=" + channelName + ", channel id = " + channelId + "" + isAbTest);
        appChannelCache = channelName;//注入本地缓存
        return appChannelCache;
    }

    /**
     * 外部设置渠道ID
     * @param cid
     */
    public void setAppChannelIdStatic(int cid){
        // Ignored before init; appChannelIdCache is left alone, so a test-forced index still wins
        // in getAppChannelId.
        if(context!=null){
            SharedPreferencesUtil.getInstance().setInt(context, channelIdKey, cid);
            Logger2.LogD("外部设置渠道ID为:"+cid);
        }
    }

    /**
     * 把byte[]内容写到sdPath目录下
     * fileName 文件名
     */
    public void writeBytes(byte[] bytes, String sdPath, String fileName) throws IOException {
        // mkdir creates only the last path segment, so the parent of sdPath must exist; otherwise
        // createNewFile throws IOException to the caller.
        File dir = new File(sdPath);
        if (!dir.exists()) {
            dir.mkdir();
        }

        File file = new File(sdPath, fileName);
        if (!file.exists()) {
            file.createNewFile();
        }
        BufferedOutputStream bos = null;
        FileOutputStream os = null;
        try {
            // FileOutputStream truncates any existing file, so the bytes replace its old content.
            os = new FileOutputStream(file);
            bos = new BufferedOutputStream(os);
            bos.write(bytes);
        } finally {
            if (bos != null) {
                bos.close();
            }
            if (os != null) {
                os.close();
            }
        }
    }

    /**
     * Encodes the content as UTF-8 and returns false on any IOException, after logging it.
     */
    public boolean writeJsonToFile(String sdPath, String fileName, String content) {
        boolean isSuc = false;
        try {
            byte[] fileByte = content.getBytes("utf-8");
            writeBytes(fileByte, sdPath, fileName);
            isSuc = true;
        } catch (IOException e) {
            Logger2.LogE("" + e.getMessage());
            isSuc = false;
        }
        return isSuc;
    }

    private void checkTestChannelFiles(Context ctx) {
        // Runs only while logging is on, so marker files have no effect otherwise.
        if (!Logger2.isShowLog()) {
            return;
        }

        //获取渠道
        String channelString = getMetaDataChannel();
        String commonTestPath = Logger2.commonTestModelPath;

        // Without a configured path, the base is built from the external storage root, an
        // APP_TOOLS folder, the app key and "_CommonTestModel".
        if (TextUtils.isEmpty(commonTestPath)) {
            String tempAppKey = ScreenUtils.getAppKey(AppConfig.appType.name, ctx);
            commonTestPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "APP_TOOLS" + File.separator + tempAppKey + "_CommonTestModel";
        }

        // For each sub-channel name a file at base + "_" + name forces that channel and its index;
        // the first existing file wins. Only lists containing "|" are scanned.
        if (!TextUtils.isEmpty(channelString) && channelString.contains("|")) {
            String[] fullChannels = channelString.split("\\|");
            for (int index = 0; index < fullChannels.length; index++) {
                String fullChannel = fullChannels[index];
                String channel = fullChannel.split(":")[0];
                File file = new File(commonTestPath + "_" + channel);
                if (file.exists()) {
                    appChannel = channel;
                    appChannelIdCache = index;
                    break;
                }
            }

        }
        String publishChannelString = getMetaDataPublishLocal();
        // Same marker scheme for regions, using the value after ":" in each PUBLISH_LOCAL pair;
        // the value must contain "," to be scanned, so a single pair is ignored.
        if(!TextUtils.isEmpty(publishChannelString) && publishChannelString.contains(",")){
            String[] fullChannels = publishChannelString.split(",");
            for (int index = 0; index < fullChannels.length; index++) {
                String fullChannel = fullChannels[index];
                String channel = fullChannel.split(":")[1];
                Log.e("COM-ChannelUtil", "init: " + channel);
                File file1 = new File(commonTestPath + "_" + channel);
                if (file1.exists()) {
                    channelLocal = channel;
                    break;
                }
            }
        }
    }
}
