// Stand-in for the AppsFlyer SDK logger settings (com.appsflyer.AFLogger).
package com.appsflyer;

public class AFLogger {
    public enum LogLevel {
        NONE, ERROR, WARNING, INFO, DEBUG, VERBOSE
    }
}
