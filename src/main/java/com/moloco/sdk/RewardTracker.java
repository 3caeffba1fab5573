/*
 * Declares a final class that tracks nothing and exposes no methods.
 */
package com.moloco.sdk;

public final class RewardTracker {

}
