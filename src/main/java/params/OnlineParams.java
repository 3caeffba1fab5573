package params;

import config.AdzConfig2;

/** Zone config of the hot splash (app-open) ad. */
public class OnlineParams extends AdzConfig2 {
}
