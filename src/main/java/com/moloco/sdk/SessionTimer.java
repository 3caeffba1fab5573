/*
 * Declares a final class with no timing fields or methods at all.
 */
package com.moloco.sdk;

public final class SessionTimer {
}
