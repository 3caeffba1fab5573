/*
 * Holds the parameters of a single bid request as plain mutable fields, which stay null, 0 or
 * false until set. Most setters store the value and return the same instance so calls can be
 * chained. Only the platform id, ad zone tag, zKey and bid floor can be read back through getters.
 */
package bid;

/**
 * One bid request of an adapter to the bidding server (BaseAdController sends it as JSON to
 * /BiddingServer/bid/reqBid). Fluent setters, as the adapters chain them.
 */
public class BidRequest {
    private String platId;
    private String adzTag;
    private int adzType;
    private String zKey;
    private int openRtb;
    private int materialType;
    private int instl;
    private String idVal;
    private String appId;
    private String placementId;
    private String token;
    private String bidName;
    private String sdkVer;
    private long timestamp;
    private String impressionId;
    private boolean s2s_return_floor_price;
    private boolean bks_return_floor_price;
    private String wfName;
    private double bidFloor;
    private String bidFloorCur;

    /**
     * Each setter stores its argument exactly as given, with no checks, so null or empty strings
     * pass through unchanged.
     */
    public BidRequest setPlatId(String platId) {
        this.platId = platId;
        return this;
    }

    public BidRequest setAdzTag(String adzTag) {
        this.adzTag = adzTag;
        return this;
    }

    public BidRequest setAdzType(int adzType) {
        this.adzType = adzType;
        return this;
    }

    public BidRequest setzKey(String zKey) {
        this.zKey = zKey;
        return this;
    }

    public BidRequest setOpenRtb(int openRtb) {
        this.openRtb = openRtb;
        return this;
    }

    public BidRequest setMaterialType(int materialType) {
        this.materialType = materialType;
        return this;
    }

    public BidRequest setInstl(int instl) {
        this.instl = instl;
        return this;
    }

    public BidRequest setIdVal(String idVal) {
        this.idVal = idVal;
        return this;
    }

    public BidRequest setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public BidRequest setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public BidRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public BidRequest setBidName(String bidName) {
        this.bidName = bidName;
        return this;
    }

    public BidRequest setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
        return this;
    }

    public BidRequest setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public BidRequest setImpressionId(String impressionId) {
        this.impressionId = impressionId;
        return this;
    }

    public BidRequest setS2s_return_floor_price(boolean s2s_return_floor_price) {
        this.s2s_return_floor_price = s2s_return_floor_price;
        return this;
    }

    /**
     * bidFloor stays 0.0 unless this is called, and getBidFloor then returns that default.
     */
    public BidRequest setBidFloor(double bidFloor) {
        this.bidFloor = bidFloor;
        return this;
    }

    /**
     * Unlike the chained setters, this one and setWfName return void, so they have to be called as
     * separate statements after a chain ends.
     */
    public void setBks_return_floor_price(boolean bks_return_floor_price) {
        this.bks_return_floor_price = bks_return_floor_price;
    }

    public void setWfName(String wfName) {
        this.wfName = wfName;
    }

    public BidRequest setBidFloorCur(String bidFloorCur) {
        this.bidFloorCur = bidFloorCur;
        return this;
    }

    /**
     * Of all the fields, only these four have getters; the rest can be written but not read back
     * from this class.
     */
    public String getPlatId() {
        return platId;
    }

    public String getAdzTag() {
        return adzTag;
    }

    public String getzKey() {
        return zKey;
    }

    public double getBidFloor() {
        return bidFloor;
    }
}
