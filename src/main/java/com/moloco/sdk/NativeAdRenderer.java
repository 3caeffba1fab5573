/*
 * Declares a final class on one line with an empty body.
 */
package com.moloco.sdk;

public final class NativeAdRenderer {}
