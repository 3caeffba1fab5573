// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.MaxAd): a loaded ad, type only.
package com.applovin.mediation;

public interface MaxAd {
}
