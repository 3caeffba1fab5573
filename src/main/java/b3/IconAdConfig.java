package b3;

import config.AdzConfig2;

/** Zone config of the icon ad. */
public class IconAdConfig extends AdzConfig2 {
}
