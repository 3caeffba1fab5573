// Stand-in for the Maticoo (Vallania) SDK's init-task factory: the task that gets each ad type ready after init.
package com.vallania.sdk.base.common.executor;

import com.vallania.sdk.base.common.logging.VallaniaLog;

import java.util.ArrayList;
import java.util.List;

public final class InitTaskFactory {
    public static Runnable create(List<String> adTypes) {
        List<String> types = new ArrayList<>(adTypes);
        return () -> {
            for (String type : types) {
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "ad type ready:", type);
            }
        };
    }
}
