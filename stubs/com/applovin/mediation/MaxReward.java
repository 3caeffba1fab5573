// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.MaxReward): a granted reward, type only.
package com.applovin.mediation;

public interface MaxReward {
}
