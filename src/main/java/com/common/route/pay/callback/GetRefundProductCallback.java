package com.common.route.pay.callback;

import java.util.List;
import java.util.Map;

/** Refunded orders the game must take back (orderNo, prodId, quantity). */
public interface GetRefundProductCallback {
    void onRefundProductCallback(List<Map<String, String>> orders);
}
