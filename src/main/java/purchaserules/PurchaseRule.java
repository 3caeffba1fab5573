package purchaserules;

import java.io.Serializable;

/** A zone's price filter for one platform (Gson bean of AdzConfig2.priceFilterMap). */
public class PurchaseRule implements Serializable {
    public double minPrice;
    public double maxPrice;
}
