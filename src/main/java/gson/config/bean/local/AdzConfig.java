package gson.config.bean.local;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import config.AdzConfig2;

/**
 * The ad config server's answer (Gson bean of getAdzCfg.do): result code, app, version, country
 * and the zones. globalParams carries the eCPM rules ("calc_days_<adzType>", "calc_times_<adzType>",
 * "ecpm_levels_<adzType>" as "a,b,c"), best prices ("best_price_<adzCode>") and "rota_space_time" (s).
 */
public class AdzConfig {
    private String code;
    private String appId;
    private String cfgVer;
    private String country;
    private int checkMedia;
    public List<AdzConfig2> adzCfgs = new ArrayList<>();
    public HashMap<String, String> globalParams = new HashMap<>();
    public Object adzTag;

    public String getCode() {
        return code;
    }

    public String getAppId() {
        return appId;
    }

    public String getCfgVer() {
        return cfgVer;
    }

    public String getCountry() {
        return country;
    }

    public int getCheckMedia() {
        return checkMedia;
    }
}
