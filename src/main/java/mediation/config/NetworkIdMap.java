/*
 * Builds a static lookup from network names to numeric ID strings, filled once when the class is
 * first loaded; several names share one ID, so a reverse lookup from ID to name is ambiguous.
 */
package mediation.config;

import java.util.HashMap;

public class NetworkIdMap {
    /**
     * HashMap matches keys exactly, so callers must pass the lowercase, space-separated spelling
     * used below; an unknown name yields null.
     */
    public static HashMap<String, String> networkIds = new HashMap<String, String>();

    static {
        // Aliases share IDs: admob and ad manager give 4, fyber, inneractive and dt exchange give
        // 19, vungle and liftoff 7, facebook and meta 17.
        networkIds.put("admob", "4");
        networkIds.put("ad manager", "4");
        networkIds.put("amazon", "59");
        networkIds.put("applovin", "8");
        networkIds.put("bidmachine", "69");
        networkIds.put("bigo", "524");
        networkIds.put("chartboost", "29");
        networkIds.put("fyber", "19");
        networkIds.put("inneractive", "19");
        networkIds.put("dt exchange", "19");
        networkIds.put("inmobi", "80");
        networkIds.put("ironsource", "18");
        networkIds.put("vungle", "7");
        networkIds.put("liftoff", "7");
        networkIds.put("line", "522");
        networkIds.put("facebook", "17");
        networkIds.put("meta", "17");
        networkIds.put("mbridge", "15");
        networkIds.put("mintegral", "15");
        networkIds.put("moloco", "549");
        networkIds.put("mytarget", "33");
        networkIds.put("pangle", "81");
        networkIds.put("pubmatic", "513");
        networkIds.put("reklamup", "70");
        networkIds.put("tradplus", "58");
        networkIds.put("unity", "6");
        networkIds.put("verve", "50");
        networkIds.put("hybid", "50"); // verve 重名
        networkIds.put("yandex", "63");
        networkIds.put("vallania","542");

    }
}
