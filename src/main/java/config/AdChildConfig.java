package config;

import java.io.Serializable;

/** A child network of a mediation platform (MAX, TradPlus, AdMob): its ids and the zone it serves. */
public class AdChildConfig implements Serializable {
    public int platformId;
    public int pPlatId;
    public int adzPlat;
    public int bidding;
    public String virId = "";
    /** Unit ids of the parent (mediation) platform. */
    public String parentIdVals = "";
    public String adzCode = "";
    public int adzType;
    public int adzId;
    public int adzUnionType;
    public int setId;
    public int flowGroupId;
    public int rotaId;
    public String adzReserved = "";
    public String setReserved = "";
    public String flowGroupReserved = "";
    public String rotaReserved = "";
    public int showTimeOut;
    public String timesLimit = "";
    public String apiCreativeId = "";
    public boolean canOnlineInstall;

    public AdChildConfig() {
    }
}
