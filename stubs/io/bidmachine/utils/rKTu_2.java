// Stand-in for the BidMachine SDK (io.bidmachine.utils.rKTu_2, an obfuscated internal): runs a LogSafeRunnable, logging what it throws.
package io.bidmachine.utils;

import io.bidmachine.core.Logger;
import io.bidmachine.internal.utils.LogSafeRunnable;

public class rKTu_2 {
    public static void rKTu(LogSafeRunnable runnable) {
        try {
            runnable.run();
        } catch (Throwable t) {
            Logger.w(t);
        }
    }
}
