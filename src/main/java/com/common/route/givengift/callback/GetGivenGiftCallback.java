package com.common.route.givengift.callback;

import java.util.List;
import java.util.Map;

/**
 * The gifts found for this user (each a map of orderNo, prodId, quantity); empty when none.
 */
public interface GetGivenGiftCallback {
    void onGivenGiftCallback(List<Map<String, String>> giftsList);
}
