package config;

/** Zone config of interstitials. */
public class AdOkParams extends AdzConfig2 {
}
