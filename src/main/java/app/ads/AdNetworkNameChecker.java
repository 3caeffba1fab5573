/*
 * Decides whether a network or adapter name belongs to a mediation's own main network. It checks
 * fixed names first, then per-platform name sets received online. setOnlineNetworkNames parses a
 * string array and replaces one set in one of four static maps, chosen by the array's first
 * element. The isOnline* lookups read those maps by platform id, and the main-name checks call
 * them with a fixed platform id. Until online names arrive, every check sees only its fixed names.
 */
package app.ads;

import android.text.TextUtils;

import app.util.ObjectConverter;

import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;

public class AdNetworkNameChecker {

    /**
     * Name sets for one mediation, keyed by platform id string. Concurrent skip-list types let
     * setOnlineNetworkNames replace a set while checks read from another thread. The next three
     * maps have the same layout.
     */
    public static ConcurrentSkipListMap<String, ConcurrentSkipListSet<String>> onlineMaxNetworkNames = new ConcurrentSkipListMap<>();
    public static ConcurrentSkipListMap<String, ConcurrentSkipListSet<String>> onlineAdmobMainNetworkNames = new ConcurrentSkipListMap<>();
    public static ConcurrentSkipListMap<String, ConcurrentSkipListSet<String>> onlineLevelPlayMainNetworkNames = new ConcurrentSkipListMap<>();
    public static ConcurrentSkipListMap<String, ConcurrentSkipListSet<String>> onlineTradPlusMainNetworkNames = new ConcurrentSkipListMap<>();


    /**
     * AdmobMediation 广告网络的主类名
     * admob 广告
     * @param clsName
     * @return
     */
    public static boolean isAdmobMainClassName(String clsName){

        if (TextUtils.isEmpty(clsName)){
            return false;
        }
        // The fixed class name matches in any case. The online set under platform id "4" matches
        // only the exact case, because the skip-list set compares strings by their natural
        // ordering.
        return clsName.equalsIgnoreCase("com.google.ads.mediation.admob.AdMobAdapter")||isOnlineAdmobMainNetworkNames("4",clsName);
    }

    /**
     * LevelPlay广告网络主名称
     * @param mainName
     * @return
     */
    public static boolean isLevelPlayMainNetworkName(String mainName){

        if (TextUtils.isEmpty(mainName)){
            return false;
        }
        // Four fixed names match in any case, then the online set under platform id "18" is tried.
        return mainName.equalsIgnoreCase("ironsource")
                || mainName.equalsIgnoreCase("ironsourceads")
                || mainName.equalsIgnoreCase("directdeals")
                || mainName.equalsIgnoreCase("crosspromotion")
                || isOnlineLevelPlayMainNetworkNames("18",mainName);
    }


    /**
     * 是否报名applovin
     * @param mainName
     * @return
     */
    public static boolean isMaxApplovin(String mainName) {

        if (TextUtils.isEmpty(mainName)) {
            return false;
        }
        // The fixed name matches in any case, then the online Max set under platform id "8" is
        // tried.
        return mainName.equalsIgnoreCase("AppLovin") || isOnlineMaxNetworkNames("8",mainName);
    }
    /**
     * 是否报名Applovin-EXCHANGE
     * @param mainName
     * @return
     */
    public static boolean isMaxApplovinExchange(String mainName) {

        if (TextUtils.isEmpty(mainName)) {
            return false;
        }
        // Same pattern as isMaxApplovin, but with its own fixed name and platform id "47".
        return mainName.equalsIgnoreCase("APPLOVIN_EXCHANGE")||isOnlineMaxNetworkNames("47",mainName);
    }
    /**
     * 是否报名Max的主广告类型  去除 ADX
     * @param mainName
     * @return
     */
    public static boolean isMaxMainNetWorkName(String mainName) {

        if (TextUtils.isEmpty(mainName)) {
            return false;
        }
        // True when either of the two checks above accepts the name; any other name gives false.
        return isMaxApplovin(mainName) || isMaxApplovinExchange(mainName);
    }

    /**
     * 是否为需要在上报展示时开始处理的自定义adapter
     * @param className
     * @return
     */
    public static boolean isNeedStartReportShowBanner(String className){

        if (TextUtils.isEmpty(className)){

            return false;
        }
        // Exact, case-sensitive comparison against a fixed list of five adapter class names;
        // unlike the other checks, no online set can extend it.
        return TextUtils.equals(className, "com.reklamup.ads.custom.AdmobCustomAdapter")
                ||
                TextUtils.equals(className, "com.google.ads.mediation.inmobi.custom.InmobiAdapter")
                ||
                TextUtils.equals(className, "com.google.ads.mediation.bigoads.custom.BigoAdapter")
                ||
                TextUtils.equals(className, "com.google.ads.mediation.mintegral.custom.MintegralAdapter")
                ||
                TextUtils.equals(className, "com.google.ads.mediation.pangle.custom.PangleAdapter");
    }

    /**
     * 判断admob Mediation
     * @param platformId
     * @param mediationNetworkName
     * @return
     */
    public static boolean isOnlineAdmobMainNetworkNames(String platformId,String mediationNetworkName){

        // An empty id or name, or no set yet stored for the id, gives false rather than an error;
        // the three sibling lookups below follow the same steps on their own maps.
        if (TextUtils.isEmpty(platformId)||TextUtils.isEmpty(mediationNetworkName)){

            return false;
        }
        ConcurrentSkipListSet<String> onlineMediationNamesSet = onlineAdmobMainNetworkNames.get(platformId);
        if (onlineMediationNamesSet==null){

            return false;
        }

        return onlineMediationNamesSet.contains(mediationNetworkName);
    }

    /**
     * 判断LevelPlay Mediation
     * @param platformId
     * @param mediationNetworkName
     * @return
     */
    public static boolean isOnlineLevelPlayMainNetworkNames(String platformId,String mediationNetworkName){

        if (TextUtils.isEmpty(platformId)||TextUtils.isEmpty(mediationNetworkName)){

            return false;
        }
        ConcurrentSkipListSet<String> onlineMediationNamesSet = onlineLevelPlayMainNetworkNames.get(platformId);
        if (onlineMediationNamesSet==null){

            return false;
        }

        return onlineMediationNamesSet.contains(mediationNetworkName);
    }

    /**
     * 判断Max Mediation
     * @param platformId
     * @param mediationNetworkName
     * @return
     */
    public static boolean isOnlineMaxNetworkNames(String platformId,String mediationNetworkName){

        if (TextUtils.isEmpty(platformId)||TextUtils.isEmpty(mediationNetworkName)){

            return false;
        }
        ConcurrentSkipListSet<String> onlineMediationNamesSet = onlineMaxNetworkNames.get(platformId);
        if (onlineMediationNamesSet==null){

            return false;
        }

        return onlineMediationNamesSet.contains(mediationNetworkName);
    }

    /**
     * 判断TradPlus Mediation
     * @param platformId
     * @param mediationNetworkName
     * @return
     */
    public static boolean isOnlineTradPlusMainNetworkNames(String platformId,String mediationNetworkName){

        if (TextUtils.isEmpty(platformId)||TextUtils.isEmpty(mediationNetworkName)){

            return false;
        }
        ConcurrentSkipListSet<String> onlineMediationNamesSet = onlineTradPlusMainNetworkNames.get(platformId);
        if (onlineMediationNamesSet==null){

            return false;
        }

        return onlineMediationNamesSet.contains(mediationNetworkName);
    }
    /**
     * TradPlus广告网络主名称
     * @param mainName
     * @return
     */
    public static boolean isTradPlusMainNetworkNames(String mainName){

        if (TextUtils.isEmpty(mainName)){
            return false;
        }
        // "Adx" and "Advalue" match in any case, then the online set under platform id "58" is
        // tried.
        return mainName.equalsIgnoreCase("Adx")||mainName.equalsIgnoreCase("Advalue")||isOnlineTradPlusMainNetworkNames("58",mainName);
    }


    /**
     * 设置网络名称
     * 至少三个参数：networkType/类型（1为AdmobMediation/3为MaxMediation/5为LevelPlayMediation/6为TradPlusMediation），平台号，网络名称...
     *
     * @param channelAndPlatMappingArray
     */
    public static void setOnlineNetworkNames(String[] channelAndPlatMappingArray) {

        // Any malformed input aborts the whole call before a map is touched: null, fewer than
        // three elements, or one empty element anywhere. A single bad entry therefore discards the
        // valid ones too.
        if (channelAndPlatMappingArray == null) {
            return;
        }

        if (channelAndPlatMappingArray.length < 3) {

            return;
        }

        for (int i = 0; i < channelAndPlatMappingArray.length; i++) {

            if (TextUtils.isEmpty(channelAndPlatMappingArray[i])) {

                return;
            }
        }


        String type = channelAndPlatMappingArray[0];//networkType/类型，1为AdmobMediation/3为MaxMediation/5为LevelPlayMediation/6为TradPlusMediation
        String platId = channelAndPlatMappingArray[1];

        ConcurrentSkipListSet<String> typeSet = new ConcurrentSkipListSet<>();

        // Elements from index 2 on are the names, and duplicates collapse in the set. Example:
        // ["3","8","NetA","NetA"] stores {NetA} under "8" in onlineMaxNetworkNames, after which
        // isMaxApplovin("NetA") returns true.
        for (int i = 2; i < channelAndPlatMappingArray.length; i++) {

            typeSet.add(channelAndPlatMappingArray[i]);
        }

        if (typeSet.isEmpty()) {

            return;
        }

        // A type that doesn't convert gets the fallback -1. Like 2, 4 or any other unlisted value,
        // it matches no case, so nothing is stored.
        int networkType = ObjectConverter.ObjectToIntDef(type, -1);
        switch (networkType) {

            case 1:
                // put replaces any earlier set for this platform id instead of merging, so the
                // latest call for a platform wins.
                onlineAdmobMainNetworkNames.put(platId, typeSet);
                break;
            case 3:
                onlineMaxNetworkNames.put(platId, typeSet);
                break;
            case 5:
                onlineLevelPlayMainNetworkNames.put(platId, typeSet);
                break;
            case 6:
                onlineTradPlusMainNetworkNames.put(platId, typeSet);
                break;
        }
    }


}
