package config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import gson.config.bean.local.VirIds;

/**
 * One platform of an ad zone (Gson bean): which network (platId), its unit ids and its price,
 * share and timing settings.
 */
public class AdzConfig3 implements Serializable, Cloneable {
    public int platId;
    public int adzPlat;
    /** Unit ids, comma separated. */
    public String adIdVals = "";
    public double price;
    public double rate;
    public double sharePercent;
    public double percent;
    public int priority;
    public int groupId;
    public int rotaTimeout;
    public int showOutTime;
    public double reqInter;
    public double banShowTime;
    public int platType;
    public String timesLimit = "";
    public int closeAutoRetry;
    public int clsbtnPosition;
    public String clsbtnSize;
    public HashMap<String, String> customParams = new HashMap<>();
    public List<VirIds> admobPlatVirIds = new ArrayList<>();

    public AdzConfig3 deepClone() {
        try {
            AdzConfig3 c = (AdzConfig3) super.clone();
            c.customParams = new HashMap<>(customParams);
            c.admobPlatVirIds = new ArrayList<>(admobPlatVirIds);
            return c;
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
