package bid;

/** The bidding server's answer to one BidRequest (parsed from its JSON): price, creative and notice urls. */
public class BidResult {
    private double price;
    private String adm;
    private String burl;
    private String nurl;
    private String lurl;
    private String payLoad;
    private String bidId;

    public double getPrice() {
        return price;
    }

    public String getAdm() {
        return adm;
    }

    public String getBurl() {
        return burl;
    }

    public String getNurl() {
        return nurl;
    }

    public String getLurl() {
        return lurl;
    }

    public String getPayLoad() {
        return payLoad;
    }

    public String getBidId() {
        return bidId;
    }
}
