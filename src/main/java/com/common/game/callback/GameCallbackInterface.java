package com.common.game.callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Callback a U3D or H5 game hands over (GameActHelper.setGameCallback) to receive results by name.
 */
public interface GameCallbackInterface {
    String commonCallbackByList(String name, List<Map<String, String>> listMap);

    String commonCallbackByMap(String name, HashMap<String, Object> hashMap);
}
