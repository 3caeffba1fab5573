// Stand-in for the APM SDK's options (com.common.apm.option.OptionConfig): debug flag, logger, device id, report
// hooks and the sampling rates (percent) of Java crashes, native crashes, ANRs and errors.
package com.common.apm.option;

import com.common.apm.interfaces.EventDataExtInterface;
import com.common.apm.interfaces.EventDataReportInterface;
import com.common.apm.interfaces.ILogger;

/**
 * Keeps each option as a plain field with no range checks; all four sampling rates start at 100,
 * and bigImageReport, nativeCrashSampling and anrSampling have no getter here.
 */
public class OptionConfig {
    private boolean debugMode;
    private ILogger logger;
    private String deviceId;
    private boolean bigImageReport;
    private EventDataExtInterface eventDataExt;
    private EventDataReportInterface eventDataReport;
    private int javaCrashSampling = 100;
    private int nativeCrashSampling = 100;
    private int anrSampling = 100;
    private int errorSampling = 100;

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public ILogger getLogger() {
        return logger;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setBigImageReport(boolean bigImageReport) {
        this.bigImageReport = bigImageReport;
    }

    public void setEventDataExtInterface(EventDataExtInterface eventDataExt) {
        this.eventDataExt = eventDataExt;
    }

    public EventDataExtInterface getEventDataExtInterface() {
        return eventDataExt;
    }

    public void setEventDataReportListener(EventDataReportInterface eventDataReport) {
        this.eventDataReport = eventDataReport;
    }

    public EventDataReportInterface getEventDataReportListener() {
        return eventDataReport;
    }

    public void setSampling(int javaCrash, int nativeCrash, int anr, int error) {
        javaCrashSampling = javaCrash;
        nativeCrashSampling = nativeCrash;
        anrSampling = anr;
        errorSampling = error;
    }

    public void setJavaCrashSampling(int sampling) {
        javaCrashSampling = sampling;
    }

    public void setNativeCrashSampling(int sampling) {
        nativeCrashSampling = sampling;
    }

    public void setAnrSampling(int sampling) {
        anrSampling = sampling;
    }

    public void setErrorSampling(int sampling) {
        errorSampling = sampling;
    }

    public int getJavaCrashSampling() {
        return javaCrashSampling;
    }

    public int getErrorSampling() {
        return errorSampling;
    }
}
