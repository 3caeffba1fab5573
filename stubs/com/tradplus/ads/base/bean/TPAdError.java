// Stand-in for the TradPlus SDK's TPAdError: an error code and message.
package com.tradplus.ads.base.bean;

public class TPAdError {
    public static final int UNSPECIFIED = 1;
    public static final int NETWORK_NO_FILL = 5;
    public static final int INVALID_PLACEMENTID = 13;
    public static final int SHOW_FAILED = 14;
    public static final int NOT_INIT = 12;

    private final int errorCode;
    private final String errorMsg;

    public TPAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
