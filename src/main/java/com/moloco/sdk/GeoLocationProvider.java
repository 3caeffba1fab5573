/*
 * Declares a final class with no fields and no provider methods.
 */
package com.moloco.sdk;

public final class GeoLocationProvider {
}
