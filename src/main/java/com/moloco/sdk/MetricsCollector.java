/*
 * Declares a final class with an empty body that collects nothing.
 */
package com.moloco.sdk;

public final class MetricsCollector {

}
