/*
 * Declares a final class that holds no state and watches nothing.
 */
package com.moloco.sdk;

public final class NetworkMonitor {

}
