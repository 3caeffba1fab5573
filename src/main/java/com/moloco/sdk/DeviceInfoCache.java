/*
 * Declares a memberless final class that stores no state and does nothing.
 */
package com.moloco.sdk;

public final class DeviceInfoCache {
}
