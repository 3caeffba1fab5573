/*
 * Declares a final class that tracks no statistics and defines nothing.
 */
package com.moloco.sdk;

public final class YearlyStatsTracker {
}
