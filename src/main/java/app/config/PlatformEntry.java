package app.config;

import config.AdChildConfig;

/** A platform entry of the floor-explore lists (BidExplorePlat, CacheState): a child config by another name. */
public class PlatformEntry extends AdChildConfig {
}
