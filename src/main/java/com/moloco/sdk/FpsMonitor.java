/*
 * Declares a final class holding no counters, fields or methods at all.
 */
package com.moloco.sdk;

public final class FpsMonitor {
}
