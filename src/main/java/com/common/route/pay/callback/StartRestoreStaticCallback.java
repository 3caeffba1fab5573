package com.common.route.pay.callback;

import java.util.List;
import java.util.Map;

/** Purchases found by a restore. */
public interface StartRestoreStaticCallback {
    void startRestoreStaticCallback(List<Map<String, String>> purchases);
}
