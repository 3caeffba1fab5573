// Stand-in for the Five (LINE Ads) SDK FiveAdInterface: what every Five ad has.
package com.five_corp.ad;

public interface FiveAdInterface {
    String getSlotId();
}
