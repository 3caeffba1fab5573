package com.common.pay;

/**
 * Client-side failure codes handed to PayCallback.onFailed beside the server's own codes.
 * THIRD_SERVER_PAY_ERR is the one a pay server sends when the store could not be asked; the
 * verify requests retry on it.
 */
public final class ErrorCode {
    public static final ErrorCode NET_ERR = new ErrorCode("-10001", "network error");
    public static final ErrorCode SERVER_ERR = new ErrorCode("-10002", "server error");
    public static final ErrorCode PAY_FAIL = new ErrorCode("-10003", "pay failed");
    public static final ErrorCode PARAM_ERR = new ErrorCode("-10004", "param error");
    public static final ErrorCode THIRD_SERVER_PAY_ERR = new ErrorCode("-10005", "third server pay error");

    public final String code;
    public final String msg;

    private ErrorCode(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
