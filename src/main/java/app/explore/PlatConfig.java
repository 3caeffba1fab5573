/*
 * Plain holder for a platform id and its maximum floor price, which starts at 0.0.
 */
package app.explore;

public class PlatConfig {
    private double maxFloorPrice;
    private int platID;

    public PlatConfig() {
    }

    public double getMaxFloorPrice() {
        return maxFloorPrice;
    }

    public int getPlatID() {
        return platID;
    }

    public void setMaxFloorPrice(double maxFloorPrice) {
        // Negative and NaN values fail this test and are ignored, keeping the previous price.
        if (maxFloorPrice >= 0)
            this.maxFloorPrice = maxFloorPrice;
    }

    public void setPlatID(int platID) {
        this.platID = platID;
    }
}
