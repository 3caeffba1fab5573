// Stand-in for the Vungle SDK's BannerAdListener: the BaseAdListener callbacks of a banner ad.
package com.vungle.ads;

public interface BannerAdListener extends BaseAdListener {
}
