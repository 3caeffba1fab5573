/*
 * Gathers app, device and locale values once, in the constructor, through the version, install,
 * channel, device, GAID bridge and ads helper classes, then exposes them through getters.
 * createParam fills every eager field in one pass. netType and userType instead start at -1 and
 * are read on the first call to their getters, so toString shows -1 for them until then. Empty
 * helper results become fallbacks such as "OTHER", "-1" or "", except enm and enc, which stay
 * null.
 */
package app.util2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.util.AppInstallInfo;
import app.util.VersionProvider;
import app.util.ChannelUtil;
import app.bridge.GaidBridge;

import com.common.common.utils.DevicesUtils;

import app.ads.EncryptSouHelper;
import app.ads.AgeVerifier;
import app.ads.AdsTestUtils;
import app.ads.AdsCommonUtil;

public class LocalParam {

    private int agePopResult; // 年龄弹窗结果，0 或 1，其他情况为 -1
    private String appVer = ""; // 应用版本
    private long installTime; // 首次安装时间（时间戳，单位：秒）
    private double sdkVer; // SDK版本
    private String deviceId = ""; // 设备ID
    private String osVer = ""; // 操作系统版本，例如 12
    private String brand = ""; // 品牌（小写），例如 samsung，oppo
    private int netType = -1; // 联网类型，默认为-1，首次获取时读取
    private String chnl = ""; // 应用渠道值
    private String timeZone = ""; // 时区，例如 Asia/Shanghai
    private String countryCode = ""; // 国家码（大写），例如 CN，US
    private int userType = -1; // 是否判定为新用户，1 为新用户，0 为老用户，默认为-1
    private long memory; // 内存
    private String ump = ""; // ump结果，为空时为 "-1"
    private String gaid = ""; // GAID

    private String enm;    //参数 - sou

    private String enc;    //参数 - pl

    public LocalParam(Context context) {
        createParam(context);
    }

    /**
     * Maps the verifier's string: "1" gives 0, "2" gives 1, and anything else, including null,
     * gives -1, because TextUtils.equals accepts null on either side.
     */
    private int createAgePopResult(){
        String age = AgeVerifier.getAgeValue();
        if(TextUtils.equals("1",age)){
            return 0;
        }else if(TextUtils.equals("2", age)){
            return 1;
        }else {
            return -1;
        }
    }

    private String createCountryCode(Context context){
        String deviceCnCode = DevicesUtils.getOsCountryCode(context);
        // A null or empty OS country code yields "OTHER" before any case change.
        if (TextUtils.isEmpty(deviceCnCode)) return "OTHER";

        // When the AdsTestUtils flag is on, a device reporting CN in any case, e.g. "cn", is
        // reported as "US". Other codes pass through uppercased, e.g. "gb" becomes "GB".
        if (AdsTestUtils.getInstance().getAdNoCN(context) && deviceCnCode.equalsIgnoreCase("CN")) {
            deviceCnCode = "US";
        }
        return deviceCnCode.toUpperCase();
    }

    private String createGaid(Context context){
        String gaid = GaidBridge.getGAID();
        // Null from the bridge is stored as "", so getGaid never returns null.
        return !TextUtils.isEmpty(gaid) ? gaid : "";
    }

    private void createParam(Context context) {
        this.appVer = VersionProvider.getInstance().getVersionName(context);
        // Integer division by 1000 truncates to whole seconds, e.g. 1700000123456 becomes
        // 1700000123.
        this.installTime = AppInstallInfo.getInstance().getFirstInstallTime(context)/1000;
        this.sdkVer = 2.8;
        this.deviceId = DevicesUtils.getDeviceId(false);
        this.osVer = Build.VERSION.RELEASE;
        // Lowercased with the default locale; a null brand is stored as "unknown".
        this.brand = Build.BRAND == null ? "unknown" : Build.BRAND.toLowerCase();
        this.chnl = ChannelUtil.instance().getAppChannel();
        this.timeZone = DevicesUtils.getOsTimeZone(context);
        this.countryCode = createCountryCode(context);
        this.memory = AdsCommonUtil.getDevMemory();
        this.ump = createUmpResult();
        this.gaid = createGaid(context);
        this.agePopResult = createAgePopResult();

        // enm and enc are assigned only when the helper's value is non-empty, so they stay null
        // otherwise, unlike the other string fields that default to "".
        if(!TextUtils.isEmpty(EncryptSouHelper.getInstance().getmSou())){
            this.enm = EncryptSouHelper.getInstance().getmSou();
        }
        if(!TextUtils.isEmpty(EncryptSouHelper.getInstance().getmPl())){
            this.enc = EncryptSouHelper.getInstance().getmPl();
        }
    }

    private String createUmpResult(){
        String result = AdsCommonUtil.getUmpResult();
        // A null or empty result is stored as the string "-1".
        return TextUtils.isEmpty(result) ?"-1" : result;
    }

    public int getNetType() {
        // -1 means not yet read, so if the connection lookup itself returns -1 the lookup repeats
        // on every call.
        if (netType == -1) {
            netType = AdsCommonUtil.getConnectionType();
        }
        return netType;
    }

    public int getUserType() {
        // Computed on the first call only; later calls return the cached 0 or 1 even if the
        // helper's answer changes.
        if(userType == -1) {
            userType = AdsCommonUtil.isNewUser() ? 1 : 0;
        }
        return userType;
    }

    public int getAgePopResult() {
        return agePopResult;
    }

    public String getAppVer() {
        return appVer;
    }

    public String getBrand() {
        return brand;
    }

    public String getChnl() {
        return chnl;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEnc() {
        return enc;
    }

    public String getEnm() {
        return enm;
    }

    public String getGaid() {
        return gaid;
    }

    public long getInstallTime() {
        return installTime;
    }

    public Integer getMemory() {
        // Narrowing keeps only the low 32 bits for memory values beyond the int range.
        return (int) memory;
    }

    public String getOsVer() {
        return osVer;
    }

    public double getSdkVer() {
        return sdkVer;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getUmp() {
        return ump;
    }

    @Override
    public String toString() {
        // netType and userType print as stored, -1 until their getters run; a null enm or enc
        // prints as "null".
        return "LocalParam{" +
                "agePopResult=" + agePopResult +
                ", appVer='" + appVer + '\'' +
                ", installTime=" + installTime +
                ", sdkVer=" + sdkVer +
                ", deviceId='" + deviceId + '\'' +
                ", osVer='" + osVer + '\'' +
                ", brand='" + brand + '\'' +
                ", netType=" + netType +
                ", chnl='" + chnl + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", userType=" + userType +
                ", memory=" + memory +
                ", ump='" + ump + '\'' +
                ", gaid='" + gaid + '\'' +
                ", enm='" + enm + '\'' +
                ", enc='" + enc + '\'' +
                '}';
    }
}
