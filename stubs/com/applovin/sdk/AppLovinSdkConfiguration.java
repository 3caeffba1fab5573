// Stand-in for the AppLovin SDK AppLovinSdkConfiguration: what the SDK learnt at start (nothing here).
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
