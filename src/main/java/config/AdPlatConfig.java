package config;

/** Zone config of banners, collapsible banners and the OpenRTB S2S interstitials. */
public class AdPlatConfig extends AdzConfig2 {
}
