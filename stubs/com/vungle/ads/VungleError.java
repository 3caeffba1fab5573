// Stand-in for the Vungle SDK's VungleError: the code and message given to the onAdFailedToLoad/onAdFailedToPlay callbacks.
package com.vungle.ads;

public class VungleError {
    public static final int INVALID_PLACEMENT_ID = 201;
    public static final int AD_NOT_LOADED = 210;
    public static final int SDK_NOT_INITIALIZED = 6;

    private final int code;
    private final String errorMessage;

    public VungleError(int code, String errorMessage) {
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
