package config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import purchaserules.PurchaseRule;

/**
 * One ad zone of the ad config (Gson bean): its identity, its limits and the platforms that serve it.
 * adzType: 0 banner, 1 interstitial, 2 splash, 4 video.
 */
public class AdzConfig2 implements Serializable {
    public int adzId;
    public int adzType;
    public String adzCode = "";
    public int adzUnionType;
    public int setId;
    public int flowGroupId;
    public int rotaId;
    public String adzReserved = "";
    public String setReserved = "";
    public String flowGroupReserved = "";
    public String rotaReserved = "";
    public int reqOpzRule;
    /** "a,b,c,d": request cap, show cap, days, times. */
    public String timesLimit = "";
    public HashMap<String, String> customParams = new HashMap<>();
    public HashMap<String, PurchaseRule> priceFilterMap = new HashMap<>();
    /** Bidding wait in seconds. */
    public double skipOutTime;
    public String AdType = "";
    public String[] sharedCachePoolCode = new String[0];
    /** Banner: 1 collapsible, 2 banner3. */
    public int bannerType;
    /** Banner refresh time in seconds. */
    public double banRefreshTime;
    /** Native in-game refresh time in seconds. */
    public double showRefreshTime;
    /** The platforms of this zone. */
    public List<AdzConfig3> adPlatDistribConfigs = new ArrayList<>();
}
