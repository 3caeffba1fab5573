/*
 * Marks a BidRequest as wanting a floor price, set to defaultBid with an empty currency, unless
 * the map's s2s_return_floor_price is exactly "0".
 */
package ads.bidding;

import android.text.TextUtils;

import bid.BidRequest;

import java.util.HashMap;

/**
 * s2s_return_floor_price 不为 "0" 时，给竞价请求设置底价
 */
public class BidFloorHelper {
    //如果获取的返回值不是0
    public static void setBidFloor(HashMap<String, String> bidMap, BidRequest bidRequest, double defaultBid) {
        // A missing entry (null) is not equal to "0", so the floor is set then too.
        if (!TextUtils.equals(bidMap.get("s2s_return_floor_price"), "0")) {
            //s2s_return_floor_price=true
            bidRequest.setS2s_return_floor_price(true);
            //bid_floor_price
            bidRequest.setBidFloor(defaultBid);
            //bid_floor_cur
            bidRequest.setBidFloorCur("");
        }
    }

}
