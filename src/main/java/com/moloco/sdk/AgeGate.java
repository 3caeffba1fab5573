/*
 * Declares a memberless final class; it cannot be subclassed and holds nothing.
 */
package com.moloco.sdk;

public final class AgeGate {
}
