// Stand-in for the APM SDK's hook (com.common.apm.interfaces.EventDataExtInterface): common fields added to each event.
package com.common.apm.interfaces;

import android.util.ArrayMap;

public interface EventDataExtInterface {
    ArrayMap getExtData();
}
