package gson.config.bean.local;

import java.io.Serializable;

/** A virtual (child) unit of a platform config: which child network and unit it names. */
public class VirIds implements Serializable {
    private int bidding;
    private int platformId;
    private int adzPlat;
    private String virId = "";

    public int getBidding() {
        return bidding;
    }

    public int getPlatformId() {
        return platformId;
    }

    public int getAdzPlat() {
        return adzPlat;
    }

    public String getVirId() {
        return virId;
    }
}
