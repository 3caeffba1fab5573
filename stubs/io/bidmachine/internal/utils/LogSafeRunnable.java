// Stand-in for the BidMachine SDK (io.bidmachine.internal.utils.LogSafeRunnable): a Runnable whose errors are logged.
package io.bidmachine.internal.utils;

public abstract class LogSafeRunnable implements Runnable {
}
