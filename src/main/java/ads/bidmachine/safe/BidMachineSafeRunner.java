/*
 * Gives static wrappers for running a LogSafeRunnable through rKTu_2.rKTu and for logging a
 * throwable as a warning through the BidMachine Logger.
 */
package ads.bidmachine.safe;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import io.bidmachine.core.Logger;
import io.bidmachine.internal.utils.LogSafeRunnable;

public final class BidMachineSafeRunner {

    @CallSuper
    public static void runSafely(final LogSafeRunnable runnable) {
        io.bidmachine.utils.rKTu_2.rKTu(runnable);
    }

    /**
     * Only the throwable is logged; the runnable argument is not read.
     */
    @CallSuper
    public static void logRunnableError(final LogSafeRunnable runnable,
                                        @NonNull final Throwable t) throws Throwable {
        Logger.w(t);
    }
}
