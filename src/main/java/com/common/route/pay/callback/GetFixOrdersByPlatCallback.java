package com.common.route.pay.callback;

import java.util.List;
import java.util.Map;

/** Orders the pay server asks the game to deliver again (orderNo, prodId, action, quantity). */
public interface GetFixOrdersByPlatCallback {
    void getFixOrdersByPlatCallback(List<Map<String, String>> orders);
}
