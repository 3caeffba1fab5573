/*
 * Declares a final class with no builder fields or URL methods.
 */
package com.moloco.sdk;

public final class TrackingUrlBuilder {
}
