// Stand-in for the APM SDK's hook (com.common.apm.interfaces.EventDataReportInterface): the app sends the SDK's
// events (bSynchronous for a crash, before the process dies) and uploads its log files.
package com.common.apm.interfaces;

import com.common.apm.bean.EventBean;

public interface EventDataReportInterface {
    void eventDataReport(EventBean eventBean, boolean bSynchronous);

    boolean eventLogReport(String filePath, String fileName);
}
