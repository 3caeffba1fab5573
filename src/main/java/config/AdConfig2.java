package config;

/** Zone config of rewarded video. */
public class AdConfig2 extends AdzConfig2 {
}
