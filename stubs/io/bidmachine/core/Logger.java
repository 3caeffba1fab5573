// Stand-in for the BidMachine SDK (io.bidmachine.core.Logger): warnings go to the Android log.
package io.bidmachine.core;

import android.util.Log;

public class Logger {
    public static void w(Throwable t) {
        Log.w("BidMachine", t);
    }
}
