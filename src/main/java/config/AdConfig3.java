package config;

/** Zone config of the native in-game ad. */
public class AdConfig3 extends AdzConfig2 {
}
