package params;

import config.AdzConfig2;

/** Zone config of the audio-over-gameplay (native_over) ad. */
public class AppUtils extends AdzConfig2 {
}
