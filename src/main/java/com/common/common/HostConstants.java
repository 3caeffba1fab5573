package com.common.common;

/**
 * Business ids of the app's servers. A request names its business (Volley getBizName) so that the
 * request statistics (RequestStatisticHelper whitelist) can tell them apart.
 */
public enum HostConstants {
    REMOTECFG("remotecfg"),
    CDN("cdn"),
    CDN_ARCHIVE("cdn_archive"),
    EVENT("event"),
    ATTRIBUTION("attribution"),
    DR("dr"),
    ADSCFG("adscfg"),
    PAY("pay"),
    FENRIREX("fenrirex"),
    SENSITIVEWORDSERV("sensitivewordserv");

    private final String bizName;

    HostConstants(String bizName) {
        this.bizName = bizName;
    }

    public String getBizName() {
        return bizName;
    }
}
