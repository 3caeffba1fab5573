// Stand-in for the AppLovin SDK AppLovinErrorCodes: the load error codes this stand-in gives.
package com.applovin.sdk;

public class AppLovinErrorCodes {
    public static final int SDK_DISABLED = -22;
    public static final int INVALID_ZONE = -7;
}
