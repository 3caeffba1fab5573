/*
 * Declares a final class with no fields, methods or behaviour of its own.
 */
package com.moloco.sdk;

public final class AdDisplayManager {}
