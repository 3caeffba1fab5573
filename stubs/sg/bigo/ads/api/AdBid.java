// Stand-in for the Bigo Ads SDK AdBid: the bid price of a loaded ad (eCPM x 1000) and its win/loss notices.
package sg.bigo.ads.api;

public interface AdBid {
    double getPrice();

    void notifyWin(double secondPrice, String secondBidder);

    void notifyLoss(double firstPrice, String firstBidder, int lossReason);
}
