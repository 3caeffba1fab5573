package com.common.route.givengift.callback;

import java.util.List;
import java.util.Map;

/** Granted gifts (orderNo, prodId, quantity). */
public interface GetGivenGiftCallback {
    void onGivenGiftCallback(List<Map<String, String>> gifts);
}
