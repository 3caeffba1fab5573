package com.common.route.pay.callback;

import java.util.List;
import java.util.Map;

/** Paid orders not yet delivered to the game. */
public interface GetFailedOrdersByPlatCallback {
    void getFailedOrdersByPlatCallback(List<Map<String, String>> orders);
}
